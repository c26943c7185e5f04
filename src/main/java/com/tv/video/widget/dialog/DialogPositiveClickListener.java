/*
 * Lets subclasses implement only the positive click.
 */
package com.tv.video.widget.dialog;

public abstract class DialogPositiveClickListener<T> implements DialogButtonClickListener<T> {
    @Override
    public void onNegativeButtonClick() {

    }
}
