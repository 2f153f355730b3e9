/*
 * Loads every menu of a TableBooker restaurant and feeds them, as an ArrayList of TableBookerMenu,
 * into the LiveData set through setMenus, which must be called before getMenus.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.webservices.Webservices;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TableBookerMenusRepository {

    private ReplyParser<String, ArrayList<TableBookerMenu>> mParser;

    public void setMenus(MutableLiveData<ArrayList<TableBookerMenu>> liveData) {
        // The anonymous TypeToken subclass keeps the full generic type ArrayList<TableBookerMenu>,
        // which ArrayList.class alone would lose.
        mParser = new ReplyParser<>(liveData, new TypeToken<ArrayList<TableBookerMenu>>() {}.getType());
    }

    public void getMenus(Context context, String tableBookerId) {
        Webservices.getInstance(context).loadTableBookerMenus(tableBookerId, mParser, mParser);
    }
}
