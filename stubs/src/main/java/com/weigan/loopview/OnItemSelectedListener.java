// Replacement of LoopView for this app: told which item the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
