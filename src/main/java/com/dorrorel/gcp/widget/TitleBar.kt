/*
 * Builds a title bar by inflating a fixed layout into itself, then drives three parts of it: the
 * title text, a back control shown as either an image or a text label, and a row of menu views
 * built from MenuItem data. The constructors read layout attributes into private fields, and
 * onFinishInflate pushes those fields into the views. Each public setter updates its field and
 * then re-applies it. setMenu and createItems turn the menu list into views and tag each view with
 * its MenuItem, which lets onClick and invalidateMenus map a view back to its data.
 */
package com.dorrorel.gcp.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.NonNull
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorrorel.gcp.R

@Suppress("MemberVisibilityCanBePrivate")
class TitleBar : RelativeLayout, View.OnClickListener {
    /**
     * START and CENTER are the two values setTitleGravity compares against; the field default of 0
     * for mTitleGravity matches START.
     */
    var START: Int = 0
        private set
    val CENTER: Int = 1

    private var mTitle: String? = null
    /**
     * -1 means no title color was set, and setTitle then leaves the text color alone.
     */
    private var mTitleColor: Int = -1
    private var mTitleGravity: Int = 0
    private var mBackVisible: Boolean = true
    private var mBackSrc: Int = 0
    private var mBackWithText: Boolean = false
    private var mBackText: String? = "关闭"
    private var mBackEnable: Boolean = true
    private var mClickListener: TitleMenuListener? = null
    private var mPrepareListener: TitleMenuPrepareListener? = null
    /**
     * setMenu recreates every menu view from this list, so the list, not the container, holds the
     * menu's contents.
     */
    private val mMenuItems: ArrayList<MenuItem> = ArrayList()
    private var mInflater: LayoutInflater? = null

    /**
     * Only id and title take part in the generated equals, hashCode and toString, because resId
     * and view are declared in the body. createItems builds a text view when resId is 0 and an
     * image view for any other value.
     */
    data class MenuItem(var id: Int, var title: String) {
        @DrawableRes
        var resId: Int = 0
        /**
         * createItems sets this to the inflated view; it stays null until the menu is built, so
         * setVisible and setEnable do nothing before then.
         */
        var view: View? = null

        constructor(id: Int, title: String, @DrawableRes resId: Int = 0) : this(id, title) {
            this@MenuItem.resId = resId
        }

        fun setVisible(visible: Boolean) {
            view?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun setEnable(enable: Boolean) {
            view?.isEnabled = enable
        }
    }

    interface TitleMenuListener {
        fun onMenuClicked(menu: MenuItem)
    }

    interface TitleMenuPrepareListener {
        fun onMenuPrepare(menu: MenuItem)
    }

    interface TitleBackListener {
        fun onBackClicked(id: Int, @NonNull view: View)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * This runs after init has read the XML attributes, so the views from layout_title_bar exist
     * and the stored values can be applied to them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setMenu()
        setBackVisible(mBackVisible)
        setTitle(mTitle)
        setTitleGravity(mTitleGravity)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mInflater = LayoutInflater.from(context)
        // Passing attachToRoot as true places the layout's views inside this RelativeLayout, which
        // is what every later findViewById call relies on.
        mInflater!!.inflate(R.layout.layout_title_bar, this, true)

        if (attrs != null) {
            // Indices into R.styleable.TitleBar
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
            mBackVisible = typedArray.getBoolean(1, true)
            mBackSrc = typedArray.getResourceId(2, 0)
            mBackWithText = typedArray.getBoolean(3, false)
            // If this attribute is absent, getString returns null and replaces the field's default
            // text.
            mBackText = typedArray.getString(4)
            mTitle = typedArray.getString(0)
            mTitleColor = typedArray.getColor(5, -1)
            mTitleGravity = typedArray.getInt(6, 0)

            // XML can declare one menu item, and it is added only when its title attribute is
            // present. Its id and icon default to 0, so an item with no icon becomes a text item.
            val value = typedArray.getString(8)
            if (value != null) {
                mMenuItems.add(MenuItem(
                        typedArray.getResourceId(7, 0),
                        value,
                        typedArray.getResourceId(9, 0)))
            }
            // After recycle the TypedArray must not be read again.
            typedArray.recycle()
        }
    }

    fun setTitle(title: String?) {
        mTitle = title
        findViewById<TextView>(R.id.title).text = mTitle
        if (mTitleColor != -1) {
            findViewById<TextView>(R.id.title).setTextColor(mTitleColor)
        }
    }

    /**
     * Only the view changes here; mTitleColor keeps its value, so a later setTitle re-applies the
     * color taken from XML, if any.
     */
    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.title).setTextColor(color)
    }

    @Suppress("unused")
    fun setBackSrc(@DrawableRes src: Int) {
        mBackSrc = src
        adjustBackButton()
    }

    @Suppress("unused")
    fun setBackWithText(backWithText: Boolean) {
        mBackWithText = backWithText
        adjustBackButton()
    }

    @Suppress("unused")
    fun setBackText(backText: String) {
        mBackText = backText
        adjustBackButton()
    }

    @Suppress("unused")
    fun setBackVisible(visible: Boolean) {
        mBackVisible = visible
        adjustBackButton()
    }

    @Suppress("unused")
    fun setBackEnable(enable: Boolean) {
        mBackEnable = enable
        adjustBackButton()
    }

    @Suppress("unused")
    fun setTitleGravity(gravity: Int) {
        mTitleGravity = gravity
        // A value other than START (0) or CENTER (1) keeps the stored value but leaves the view's
        // gravity unchanged.
        if (mTitleGravity == START) {
            findViewById<TextView>(R.id.title).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        } else if (mTitleGravity == CENTER) {
            findViewById<TextView>(R.id.title).gravity = Gravity.CENTER
        }
    }

    fun setMenuVisible(visible: Boolean) {
        // INVISIBLE keeps the container's space in the layout, while GONE would not.
        findViewById<LinearLayout>(R.id.menu_container).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setBackListener(listener: TitleBackListener) {
        // Only the back image gets this listener; the tv_close label used in text mode gets none
        // from this method.
        findViewById<ImageView>(R.id.back).setOnClickListener { listener.onBackClicked(findViewById<ImageView>(R.id.back).id, findViewById<ImageView>(R.id.back)) }
    }

    fun setMenuItems(vararg items: MenuItem) {
        mMenuItems.clear()
        mMenuItems.addAll(items)
        setMenu()
    }

    fun setMenuItems(items: List<MenuItem>) {
        mMenuItems.clear()
        mMenuItems.addAll(items)
        setMenu()
    }

    fun setMenuClickListener(listener: TitleMenuListener?) {
        mClickListener = listener
    }

    fun setMenuPrepareListener(listener: TitleMenuPrepareListener?) {
        mPrepareListener = listener
    }

    @Suppress("unused")
    fun invalidateMenus() {
        val childCount = findViewById<LinearLayout>(R.id.menu_container).childCount
        val validChildViews = ArrayList<View>()
        // The range includes childCount, and getChildAt returns null for that index, so the null
        // check keeps only real children.
        for (i in 0..childCount) {
            val childAt = findViewById<LinearLayout>(R.id.menu_container).getChildAt(i)
            if (childAt != null) {
                validChildViews.add(childAt)
            }
        }
        validChildViews.forEach { childAt ->
            val item = childAt.tag as MenuItem
            // The listener can change an item's title or resId here, and the existing view is then
            // rewritten from the item without re-inflating it. For example, a new title shows up
            // in place on the next call.
            mPrepareListener?.onMenuPrepare(item)
            when (val childAt1 = item.view) {
                is TextView -> {
                    childAt1.id = item.id
                    childAt1.text = item.title
                }
                is ImageView -> {
                    childAt1.id = item.id
                    childAt1.setImageResource(item.resId)
                }
            }
            item.view?.tag = item
            childAt.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }

        mClickListener?.onMenuClicked(v.tag as MenuItem)
    }

    private fun setMenu() {
        // Clearing the container first means repeated calls never duplicate menu views.
        findViewById<LinearLayout>(R.id.menu_container).removeAllViews()
        if (mMenuItems.isEmpty()) {
            findViewById<LinearLayout>(R.id.menu_container).visibility = View.INVISIBLE
        } else {
            createItems()
            findViewById<LinearLayout>(R.id.menu_container).visibility = View.VISIBLE
        }
    }

    private fun createItems() {
        mMenuItems.forEach {
            val itemView: View
            if (it.resId == 0) {
                // Giving the container with attachToRoot false lets the view take its layout
                // params from the container, while addView below does the actual attaching.
                val textView = mInflater!!.inflate(R.layout.layout_title_bar_menu_item, findViewById<LinearLayout>(R.id.menu_container), false) as TextView
                it.view = textView
                // The listener runs after view is assigned, so it can reach the view, but before
                // id and text are set, so those two always come from the item.
                mPrepareListener?.onMenuPrepare(it)
                textView.id = it.id
                textView.text = it.title
                itemView = textView
            } else {
                val imageView = mInflater!!.inflate(R.layout.layout_title_bar_menu_item_image, findViewById<LinearLayout>(R.id.menu_container), false) as ImageView
                it.view = imageView
                mPrepareListener?.onMenuPrepare(it)
                imageView.id = it.id
                imageView.setImageResource(it.resId)
                itemView = imageView
            }
            itemView.tag = it
            findViewById<LinearLayout>(R.id.menu_container).addView(itemView)
            itemView.setOnClickListener(this)
        }
    }

    /**
     * In text mode tv_close is shown and the image is hidden. In image mode the image is shown,
     * and its drawable is replaced only when mBackSrc is nonzero, so 0 keeps the layout's own
     * drawable. The enabled state is applied to both views in either mode.
     */
    private fun adjustBackButton() {
        if (mBackVisible) {
            if (mBackWithText) {
                findViewById<TextView>(R.id.tv_close).text = mBackText
                findViewById<TextView>(R.id.tv_close).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.back).visibility = View.INVISIBLE
            } else {
                if (mBackSrc != 0) {
                    findViewById<ImageView>(R.id.back).setImageResource(mBackSrc)
                }
                findViewById<ImageView>(R.id.back).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_close).visibility = View.INVISIBLE
            }

            findViewById<ImageView>(R.id.back).isEnabled = mBackEnable
            findViewById<TextView>(R.id.tv_close).isEnabled = mBackEnable
        } else {
            // Both views become INVISIBLE, so they still take up their space in the layout.
            findViewById<ImageView>(R.id.back).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_close).visibility = View.INVISIBLE
        }
    }

}
