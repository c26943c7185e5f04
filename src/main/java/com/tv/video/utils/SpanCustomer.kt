/*
 * Bundles a Clickable with the start, end and flags that setSpan needs.
 */
package com.tv.video.utils

import com.tv.video.ui.user.Clickable

class SpanCustomer(
    var mClickable: Clickable, var indexOf: Int, var endOf: Int, var expand:Int
) {
}
