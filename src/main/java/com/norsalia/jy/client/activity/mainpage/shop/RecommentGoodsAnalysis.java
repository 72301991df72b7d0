/*
 * Parses an XML reply into a list of recommended goods with a pull parser. The list is created at
 * document start, each info element starts a new RecommendGoodsModel, its goodsname, goodspic,
 * price, sale and orderflag children fill that model, and the closing info tag adds it to the
 * list.
 */
package com.norsalia.jy.client.activity.mainpage.shop;

import android.util.Log;

import com.norsalia.jy.client.activity.mainpage.shop.model.RecommendGoodsModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RecommentGoodsAnalysis {
	String mXml;
	public RecommentGoodsAnalysis(String xml) {
		this.mXml=xml;
	}
	
	/**
	 * Returns null as soon as resultcode is anything but "0"; on a parse or read error the error
	 * is logged and the list built so far is returned, which is null if the failure came before
	 * the document start event.
	 */
	public ArrayList<RecommendGoodsModel> getGoodsModels(){
		int eventType;
		ArrayList<RecommendGoodsModel> goodsModelLs=null;
		RecommendGoodsModel goodsmodel=null;
		try {
			XmlPullParserFactory mPullFactory=XmlPullParserFactory.newInstance();
			XmlPullParser mPullParser=mPullFactory.newPullParser();
			mPullParser.setInput(new StringReader(mXml));
			eventType=mPullParser.getEventType();
			while (eventType!=XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					goodsModelLs=new ArrayList<RecommendGoodsModel>();
					break;
				case XmlPullParser.START_TAG:
					String tag=mPullParser.getName();
					if (tag.equals("resultcode")) {
						String mResultCode=mPullParser.nextText();
						if (!String.valueOf(mResultCode).equals("0")) {
							goodsModelLs=null;
							return goodsModelLs;
						}
					} else if(tag.equals("info")){
						goodsmodel=new RecommendGoodsModel();
					}else if(tag.equals("goodsname")){
						// Steps onto the text event and reads it; an empty element yields an end
						// tag instead, whose text is null and is stored as the string "null".
						mPullParser.next();
						goodsmodel.setGoodsname(String.valueOf(mPullParser.getText()));
					}else if(tag.equals("goodspic")){
						mPullParser.next();
						goodsmodel.setGoodspic(String.valueOf(mPullParser.getText()));
					}else if (tag.equals("price")) {
						mPullParser.next();
						goodsmodel.setPrice(String.valueOf(mPullParser.getText()));
					}else if (tag.equals("sale")) {
						mPullParser.next();
						goodsmodel.setSale(String.valueOf(mPullParser.getText()));
					}else if(tag.equals("orderflag")){
						mPullParser.next();
						goodsmodel.setOrderflag(String.valueOf(mPullParser.getText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if (mPullParser.getName().equals("info")) {
						// Models are added only on the closing info tag, so a reply with no info
						// elements returns an empty list.
						goodsModelLs.add(goodsmodel);
					}
				default:
					break;
				}
				eventType=mPullParser.next();
			}
		} catch (XmlPullParserException e) {
			Log.e("XmlPullParserException", e.getMessage());
		}catch (IOException e) {
			Log.e("IOException", e.getMessage());
		}
		return goodsModelLs;
	}

}
