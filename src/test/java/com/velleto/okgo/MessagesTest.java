/*
 * Pushes three dated notices, opens the message list from the drawer and checks that it lists them
 * newest first. A long press starts selection, which hides the toolbar. A tap adds a second row,
 * and delete removes both rows from the screen and from the stored messages before the toolbar
 * returns.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.widget.ListView;

import com.velleto.okgo.beans.MessageModel;
import com.velleto.okgo.beans.greendao.Message;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message list screen, from the drawer. */
public class MessagesTest extends UserTest {

    @Test
    public void longPressSelectsAndDeletes() {
        Activity main = main();
        for (int day = 1; day <= 3; day++) {
            push("通知" + day, "2016-07-0" + day + " 08:00:00", 0);
        }
        tap(main, R.id.btn_drawer);
        Activity screen = tap(main, R.id.btn_message);
        List<String> texts = texts(screen);
        // The dates run day 1 to day 3, so the list must put the notice of day 3 on top and the
        // notice of day 1 last.
        assertTrue(texts.indexOf("通知3") < texts.indexOf("通知2") && texts.indexOf("通知2") < texts.indexOf("通知1"));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The listener is called directly on row 0, the newest notice, because that is what starts
        // selection mode. The short run afterwards lets the toolbar hide.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        host.run(300);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
        // Row 2 is the oldest notice. With row 0 already selected, deleting must leave only the
        // middle notice, both on screen and in the message store.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        tap(screen, "删除");
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        assertTrue(texts(screen).contains("通知2") && !texts(screen).contains("通知3") && !texts(screen).contains("通知1"));
        List<Message> left = MessageModel.getInstance().loadAll();
        assertTrue(left.size() == 1 && left.get(0).getContent().equals("通知2"));
    }
}
