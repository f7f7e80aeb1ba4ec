package com.obdevex.whisper.adapters;

import com.obdevex.whisper.model.DocumentPart;

/**
 * Functional interface that listens for purchase delete events.
 */
@FunctionalInterface
public interface PurchaseDeleteListener {
    /**
     * Called when a purchase item is deleted.
     *
     * @param item The deleted purchase item.
     */
    void onPurchaseDelete(DocumentPart item);
}
