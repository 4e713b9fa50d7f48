// Stand-in for the NetEase NIM UIKit's BaseMultiItemFetchLoadAdapter: the chat list's adapter
// (used as a type only).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

public abstract class BaseMultiItemFetchLoadAdapter {
}
