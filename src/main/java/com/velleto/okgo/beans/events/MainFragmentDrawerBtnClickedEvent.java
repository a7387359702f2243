package com.velleto.okgo.beans.events;

/**
 * 主布局左滑抽屉按钮被按下
 */
public class MainFragmentDrawerBtnClickedEvent {
}
