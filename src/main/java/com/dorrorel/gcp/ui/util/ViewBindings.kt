package com.dorrorel.gcp.ui.util

import android.app.DialogFragment
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A view of the dialog fragment's layout, looked up by id when first read after the layout is
 * inflated (in onViewCreated or later), and again once the layout has been inflated anew.
 * Reading it without a layout, or with an id the layout lacks, throws.
 */
fun <V : View> DialogFragment.bindView(id: Int): ReadOnlyProperty<DialogFragment, V> = ViewBinding(id)

private class ViewBinding<V : View>(private val id: Int) : ReadOnlyProperty<DialogFragment, V> {
    private var root: View? = null
    private var view: V? = null

    override fun getValue(thisRef: DialogFragment, property: KProperty<*>): V {
        val current = thisRef.view
                ?: throw IllegalStateException("View ${property.name} read before the layout of ${thisRef.javaClass.simpleName} exists")
        // The lookup is redone when the fragment's view is a different object from the one last
        // seen, so a re-inflated layout never yields a view of the old one.
        if (current !== root || view == null) {
            @Suppress("UNCHECKED_CAST")
            view = current.findViewById<View>(id) as V?
                    ?: throw IllegalStateException("View ID $id for '${property.name}' not found")
            // Set only after a successful lookup, so a missing id is looked up again on the next
            // read.
            root = current
        }
        return view!!
    }
}
