/*
 * Drives the delivery-address screens as the seed user: the address list, the add and edit screen,
 * the map confirmation, the chooser, and the food-delivery home. Child screens are started for a
 * result and opened from the captured intent. Their results are handed back by hand with
 * receiveResult, each with the result code the receiving screen expects: 16 from search to map, 9
 * from map to caller, 8 from add or edit to list. The place search result is built as an
 * AddressItemBean. The backend is read or changed directly through the inherited ask, which takes
 * name and value pairs.
 */
package com.norsalia.users.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.AddAddressAct;
import com.norsalia.users.activitys.AddressListAct;
import com.norsalia.users.activitys.ChooseAddressAct;
import com.norsalia.users.activitys.ConfirmAddressAct;
import com.norsalia.users.activitys.SearchAddressAct;
import com.norsalia.users.activitys.WaimaiMainTabAct;
import com.norsalia.users.beans.AddressItemBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Delivery addresses: add one picked on the map, edit and delete; choose the delivery location of
 * the food-delivery home. The map's place search is a service not reached here: the place the user
 * picks from its results is handed back as the search screen hands it.
 */
@Config(qualifiers = "w360dp-h760dp")
public class AddressJobsTest extends MineJobSupport {

    /**
     * Adds an address picked on the map, edits the seeded one, and deletes the new one. After each
     * step, result code 8 is handed back to the list and the change is expected to show.
     */
    @Test
    public void addEditAndDeleteAddresses() throws Exception {
        loginSeedUser();
        // The list is opened with type 2, not type 1 with a shopId as in the range test below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListAct.class).putExtra("type", 2);
        AddressListAct list = open(AddressListAct.class, intent);
        waitShown(list, "阳光小区3栋201");

        click(list, R.id.add_address_btn);
        IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        AddAddressAct add = open(AddAddressAct.class, toAdd.intent);
        click(add, R.id.address_tv);
        IntentForResult toMap = shadowOf(add).getNextStartedActivityForResult();
        ConfirmAddressAct map = open(ConfirmAddressAct.class, toMap.intent);
        // right_iv on the map starts the search screen, and the test checks that it is
        // SearchAddressAct.
        click(map, R.id.right_iv);
        IntentForResult toSearch = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(SearchAddressAct.class.getName(), toSearch.intent.getComponent().getClassName());
        AddressItemBean place = new AddressItemBean();
        place.setName("江阴市图书馆");
        place.setAddress("澄江中路1号");
        place.setProvinceName("江苏省");
        place.setLongitude(120.2856);
        place.setLatitude(31.9205);
        // Result code 16 with the extra addressItemBean hands back the chosen place; the map then
        // fills detail_address_et from its address.
        shadowOf(map).receiveResult(toSearch.intent, 16, new Intent().putExtra("addressItemBean", place));
        assertEquals("澄江中路1号", ((TextView) map.findViewById(R.id.detail_address_et)).getText().toString());
        click(map, R.id.sure_btn);
        // Confirming sets result code 9, and the map's result intent is then passed on to the add
        // screen with that code.
        assertEquals(9, shadowOf(map).getResultCode());

        shadowOf(add).receiveResult(toMap.intent, 9, shadowOf(map).getResultIntent());
        // The place's name is shown in address_name_tv.
        assertEquals("江阴市图书馆", ((TextView) add.findViewById(R.id.address_name_tv)).getText().toString());
        type(add, R.id.linkman_et, "林女士");
        type(add, R.id.phone_et, "13912340005");
        type(add, R.id.door_number_et, "2楼");
        // woman_cb is clicked through performClick; the list then shows the contact as the name
        // followed by (女士).
        add.findViewById(R.id.woman_cb).performClick();
        click(add, R.id.sure_btn);
        waitFor("the new address is saved", add::isFinishing);
        // Result code 8 with no data is handed back. The new row reads the place name plus the
        // door number, 江阴市图书馆2楼.
        shadowOf(list).receiveResult(toAdd.intent, 8, null);
        waitShown(list, "江阴市图书馆2楼");
        // The expected text has two spaces between the name and (女士).
        assertEquals("林女士  (女士)", ((TextView) item(list, "江阴市图书馆2楼").findViewById(R.id.name_tv)).getText().toString());

        // edit the seeded address's door number
        click(item(list, "阳光小区3栋201").findViewById(R.id.edit_address_iv));
        // The edit icon on the seeded row starts AddAddressAct for a result.
        IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        AddAddressAct edit = open(AddAddressAct.class, toEdit.intent);
        type(edit, R.id.door_number_et, "5栋101");
        click(edit, R.id.sure_btn);
        waitFor("the edit is saved", edit::isFinishing);
        shadowOf(list).receiveResult(toEdit.intent, 8, null);
        // A row reads the place name plus the door number, so changing the door number turns
        // 阳光小区3栋201 into 阳光小区5栋101.
        waitShown(list, "阳光小区5栋101");

        // delete the new one from its edit screen
        click(item(list, "江阴市图书馆2楼").findViewById(R.id.edit_address_iv));
        IntentForResult toDelete = shadowOf(list).getNextStartedActivityForResult();
        AddAddressAct delete = open(AddAddressAct.class, toDelete.intent);
        // right_iv on the edit screen asks to delete, and sure_tv in the dialog confirms it.
        click(delete, R.id.right_iv);
        clickInDialog(R.id.sure_tv);
        waitFor("the address is deleted", delete::isFinishing);
        shadowOf(list).receiveResult(toDelete.intent, 8, null);
        // A count of 1 from queryAddressList means only the seeded address is left. askQuietly is
        // used because the condition cannot throw a checked exception.
        waitFor("the list has one address", () -> askQuietly("address", "queryAddressList").getJSONObject("result").getIntValue("count") == 1);
        waitFor("the deleted one is gone", () -> !shows(list, "江阴市图书馆"));
    }

    /**
     * Picks the seeded address from the chooser that the food-delivery home opens, then hands the
     * choice back to the home.
     */
    @Test
    public void chooseTheDeliveryLocationFromMyAddresses() throws Exception {
        loginSeedUser();
        WaimaiMainTabAct waimai = open(WaimaiMainTabAct.class, new Intent(RuntimeEnvironment.getApplication(), WaimaiMainTabAct.class));
        // Tapping waimai_title_tv starts ChooseAddressAct for a result.
        click(waimai, R.id.waimai_title_tv);
        IntentForResult toChoose = shadowOf(waimai).getNextStartedActivityForResult();
        ChooseAddressAct choose = open(ChooseAddressAct.class, toChoose.intent);
        // Tapping the seeded row closes the chooser and puts the address into the result under
        // addressModel.
        click(row(waitShown(choose, "阳光小区3栋201")));
        waitFor("the choice closes the screen", choose::isFinishing);
        AddressItemBean chosen = (AddressItemBean) shadowOf(choose).getResultIntent().getSerializableExtra("addressModel");
        // 951 is the seeded address's id.
        assertEquals("951", chosen.getAddressId());

        shadowOf(waimai).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The home title shows only the place name 阳光小区, without the door number; contentEquals
        // compares it to the CharSequence that getText returns.
        waitFor("the home shows the address", () -> "阳光小区".contentEquals(((TextView) waimai.findViewById(R.id.waimai_title_tv)).getText()));
        assertFalse(waimai.isFinishing());
    }

    /** An address's description edited on its edit screen is what gets saved. */
    @Test
    public void editTheAddressDescription() throws Exception {
        // Login comes first so the seeded address belongs to the seed user.
        loginSeedUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListAct.class).putExtra("type", 2);
        AddressListAct list = open(AddressListAct.class, intent);
        waitShown(list, "阳光小区3栋201");

        click(item(list, "阳光小区3栋201").findViewById(R.id.edit_address_iv));
        IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        AddAddressAct edit = open(AddAddressAct.class, toEdit.intent);
        // The edit screen opens with the seeded description 人民路100号.
        assertEquals("人民路100号", ((TextView) edit.findViewById(R.id.address_desc_tv)).getText().toString());
        type(edit, R.id.address_desc_tv, "人民路102号");
        click(edit, R.id.sure_btn);
        waitFor("the edit is saved", edit::isFinishing);

        // Item 0 of the stored list is expected to be address 951, which is checked before its
        // address text.
        com.alibaba.fastjson.JSONObject saved = ask("address", "queryAddressList").getJSONObject("result")
                .getJSONArray("list").getJSONObject(0);
        assertEquals("951", saved.getString("addressId"));
        assertEquals("人民路102号", saved.getString("address"));
    }

    /** With no address in the shop's range, the list of choosable ones hides, and an in-range one added later shows it again. */
    @Test
    public void anInRangeAddressAddedAfterNoneWereInRangeIsShown() throws Exception {
        loginSeedUser();
        // move the seed address out of shop 101's 5 km range
        ask("address", "updateAddress", "addressId", "951", "name", "小林", "phone", SEED_PHONE,
                "lbsName", "阳光小区", "longitude", "121.5", "latitude", "31.2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListAct.class)
                .putExtra("type", 1).putExtra("shopId", "101");
        AddressListAct list = open(AddressListAct.class, intent);
        waitShown(list, "阳光小区3栋201");
        // The seeded address is still shown elsewhere on the screen, but the choosable list is
        // GONE.
        assertEquals(View.GONE, list.findViewById(R.id.address_list_layout).getVisibility());

        click(list, R.id.add_address_btn);
        IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        // The new address is added through the backend, between the start of the add screen and
        // the handing back of its result, rather than through the add screen itself.
        ask("address", "addAddress", "name", "林女士", "phone", "13912340005", "lbsName", "江阴市图书馆",
                "houseNum", "2楼", "longitude", "120.4726", "latitude", "31.8289");
        shadowOf(list).receiveResult(toAdd.intent, 8, null);
        waitShown(list, "江阴市图书馆2楼");
        // Once an in-range address exists, the choosable list is VISIBLE again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.address_list_layout).getVisibility());
    }

    /** With free delivery, an address whose freight differs from the order's is still confirmed. */
    @Test
    public void aFreeDeliveryAddressWhoseFreightChangesIsStillConfirmed() throws Exception {
        // Login comes first so the confirmation is made as the seed user.
        loginSeedUser();
        AddressItemBean here = new AddressItemBean();
        here.setName("老街");
        here.setAddress("人民路12号");
        here.setLongitude(120.4725);
        here.setLatitude(31.8290);
        // The map screen is opened with the order's freight "0.00", isFreightFree true and shop
        // 101 as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmAddressAct.class)
                .putExtra("addressItemBean", here).putExtra("shopId", "101")
                .putExtra("freight", "0.00").putExtra("isFreightFree", true);
        ConfirmAddressAct map = open(ConfirmAddressAct.class, intent);
        type(map, R.id.detail_address_et, "人民路12号");
        click(map, R.id.sure_btn);
        waitFor("the address is confirmed", map::isFinishing);
        // Result code 9 is the same code the map sets when confirming in the add flow.
        assertEquals(9, shadowOf(map).getResultCode());
    }

    /** The address list's row that shows the text. */
    private static View item(AddressListAct list, String text) {
        ViewGroup rows = list.findViewById(R.id.address_list_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no address shows " + text);
    }

    /**
     * Wraps ask's checked exception in an AssertionError, so it can be called inside a wait
     * condition.
     */
    private static com.alibaba.fastjson.JSONObject askQuietly(String modular, String requestname) {
        try {
            return ask(modular, requestname);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
