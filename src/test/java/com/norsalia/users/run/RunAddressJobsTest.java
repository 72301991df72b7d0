package com.norsalia.users.run;

import static com.norsalia.users.tuangou.Views.find;
import static com.norsalia.users.tuangou.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.norsalia.users.JobTestSupport;
import com.norsalia.users.R;
import com.norsalia.users.activitys.RunAddAddressAct;
import com.norsalia.users.activitys.RunChooseAddressAct;
import com.norsalia.users.activitys.RunConfirmAddressAct;
import com.norsalia.users.activitys.RunManageAddressAct;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.tuangou.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The errand addresses from their screens, through OkHttpUtils to the backend
 * stand-in; the seed user has one address (阳光小区, 3栋201) inside the city's errand range. The
 * map screen that gives an address its place (AMap) does not run here.
 */
@Config(qualifiers = "w400dp-h8000dp")
public class RunAddressJobsTest extends JobTestSupport {

    /** From the address choice to the address management: add an address (its place from the map screen), delete one. */
    @Test
    public void manageErrandAddresses() throws Exception {
        loginSeedUser();
        // the receiving-address choice as the 'buy for me' form opens it
        RunChooseAddressAct choose = Robolectric.buildActivity(RunChooseAddressAct.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor("the saved address shows", () -> shows(choose, "小林  (自己)"));
        click(choose, R.id.right_tv);
        ActivityController<RunManageAddressAct> managing = Robolectric.buildActivity(RunManageAddressAct.class,
                started(choose, RunManageAddressAct.class)).setup();
        RunManageAddressAct manage = managing.get();
        waitFor("the saved address shows", () -> shows(manage, "小林  (自己)"));

        click(manage, R.id.add_address_btn);
        RunAddAddressAct add = Robolectric.buildActivity(RunAddAddressAct.class, started(manage, RunAddAddressAct.class)).setup().get();
        click(add, R.id.choose_map_tv);
        Intent toMap = started(add, RunConfirmAddressAct.class);
        // the map and its place search (AMap) do not run here: the place comes back as that screen gives it
        AddressItemBean place = new AddressItemBean();
        place.setLbsName("市民中心");
        place.setAddress("澄江中路1号");
        place.setLongitude(120.4740);
        place.setLatitude(31.8270);
        shadowOf(add).receiveResult(toMap, 9, new Intent().putExtra("addressItemBean", place));
        type(add, R.id.linkman_et, "老王");
        type(add, R.id.phone_et, "13911112222");
        type(add, R.id.door_number_et, "2号楼");
        click(add, R.id.sure_btn);
        waitFor("the address is saved", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        managing.pause().resume();
        waitFor("the new address shows", () -> shows(manage, "市民中心  2号楼"));
        View own = find(manage, "小林  (自己)");
        while (((View) own.getParent()).getId() != R.id.address_list_layout) {
            own = (View) own.getParent();
        }
        click(own.findViewById(R.id.delete_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        waitFor("the deleted address goes", () -> !shows(manage, "小林  (自己)"));

        JSONArray saved = Backend.ask("address", "queryAddressListApp").getJSONArray("list");
        assertEquals(1, saved.size());
        assertEquals("老王", saved.getJSONObject(0).getString("name"));
        assertEquals("1", saved.getJSONObject(0).getString("isOutScope"));
    }

    // ---- rules the jobs rest on ----

    /** An address without its name, or with a short phone number, stays on the screen with its message and is not saved. */
    @Test
    public void anAddressWithoutItsEntriesStaysOnTheScreen() throws Exception {
        loginSeedUser();
        RunAddAddressAct add = Robolectric.buildActivity(RunAddAddressAct.class,
                new Intent().putExtra("flag", 0).putExtra("type", 1).putExtra("type1", 1)).setup().get();
        click(add, R.id.sure_btn);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        AddressItemBean place = new AddressItemBean();
        place.setLbsName("市民中心");
        place.setAddress("澄江中路1号");
        click(add, R.id.choose_map_tv);
        shadowOf(add).receiveResult(started(add, RunConfirmAddressAct.class), 9, new Intent().putExtra("addressItemBean", place));
        type(add, R.id.linkman_et, "老王");
        type(add, R.id.phone_et, "1391111");
        click(add, R.id.sure_btn);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, Backend.ask("address", "queryAddressListApp").getJSONArray("list").size());
    }
}
