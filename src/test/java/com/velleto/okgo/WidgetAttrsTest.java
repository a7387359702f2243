/*
 * Checks that the custom widgets read their XML attributes. A settings screen is built directly
 * with Robolectric and serves as the context; then a Toolbar, a GoButton and an OtherPayView are
 * built from attribute sets, and their child views' text and visibility are read. The inherited
 * newProcess still clears the singletons before the test.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velleto.okgo.activities.SettingActivity;
import com.velleto.okgo.widgets.GoButton;
import com.velleto.okgo.widgets.OtherPayView;
import com.velleto.okgo.widgets.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The toolbar, go button and pay view read their XML attributes. */
public class WidgetAttrsTest extends UserTest {

    @Test
    public void widgetsShowTheirXmlAttributes() {
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen's own toolbar shows its title and the return text.
        assertTrue(texts(screen).contains("设置") && texts(screen).contains("返回"));

        // Only the second button's text is given, so only that button is shown and the first is
        // GONE.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tbTitle, "消息")
                .addAttribute(R.attr.tbTextBtn2, "编辑").build();
        Toolbar toolbar = new Toolbar(screen, attrs);
        assertEquals("消息", text(toolbar, R.id.tv_title));
        assertEquals(View.GONE, toolbar.findViewById(R.id.tv_btn1).getVisibility());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.tv_btn2).getVisibility());
        // Attribute values are given as strings, such as "true", and the widget parses them.
        attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tbShowReturn, "true")
                .addAttribute(R.attr.tbTextBtn1, "完成").build();
        toolbar = new Toolbar(screen, attrs);
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.layout_return).getVisibility());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.tv_btn1).getVisibility());
        assertEquals(View.GONE, toolbar.findViewById(R.id.tv_btn2).getVisibility());

        GoButton go = new GoButton(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.gbTextNormal, "上线")
                .addAttribute(R.attr.gbTextPress, "等单").build());
        assertEquals("上线", text(go, R.id.tv_text));
        // setOnGo(true) swaps the shown text from gbTextNormal to gbTextPress.
        go.setOnGo(true);
        assertEquals("等单", text(go, R.id.tv_text));

        OtherPayView pay = new OtherPayView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.opvTitle, "停车费").addAttribute(R.attr.opvHideBtns, "true").build());
        assertEquals("停车费", text(pay, R.id.tv_title));
        // Hidden buttons are INVISIBLE rather than GONE, so they still take their space in the
        // layout.
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.iv_minus).getVisibility());
    }

    /**
     * Unlike UserTest.text, which takes an Activity, this looks the child up inside a bare widget.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
