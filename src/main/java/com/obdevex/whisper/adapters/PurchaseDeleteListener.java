package com.obdevex.whisper.adapters;

import com.obdevex.whisper.model.DocumentPart;

/**
 * 定义一个用于监听购买删除事件的函数式接口
 */
@FunctionalInterface
public interface PurchaseDeleteListener {
    /**
     * 当购买项被删除时的回调方法
     *
     * @param item 被删除的购买项
     */
    void onPurchaseDelete(DocumentPart item);
}
