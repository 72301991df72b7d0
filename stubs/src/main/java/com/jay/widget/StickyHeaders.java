// Replacement of Jay StickyHeaders for this app: an adapter says which of its rows are headers that stick to the top.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
