// Stand-in for Anko's onClick (org.jetbrains.anko.sdk27.coroutines): a plain click listener.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
