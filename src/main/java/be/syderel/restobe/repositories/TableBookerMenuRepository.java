/*
 * Loads one TableBooker menu by id and feeds the parsed TableBookerMenu into the LiveData set
 * through setMenu. setMenu must run before getMenu.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.webservices.Webservices;

public class TableBookerMenuRepository {

    private ReplyParser<String, TableBookerMenu> mParser;

    public void setMenu(MutableLiveData<TableBookerMenu> liveData) {
        // The parser is given TableBookerMenu as the target type of the reply.
        mParser = new ReplyParser<>(liveData, TableBookerMenu.class);
    }

    public void getMenu(Context context, String menuId) {
        Webservices.getInstance(context).loadTableBookerMenu(menuId, mParser, mParser);
    }
}
