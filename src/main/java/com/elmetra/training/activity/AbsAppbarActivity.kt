/*
 * Wraps each page's layout under a toolbar and drives the page's setup in a fixed order. Intent
 * extras reach @Extra fields by reflection before anything else runs. The layout id reaches
 * setContentView through BaseActivity, which builds the toolbar, inflates the layout and creates
 * the binding by reflection. The toolbar and binding are therefore assigned during super.onCreate,
 * and every step after it in onCreate relies on them.
 */
package com.elmetra.training.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.elmetra.corelab.mvvm.BaseActivity
import com.elmetra.corelab.utils.getGenericClass

/**
 * Activity with a toolbar above the layout of getLayoutId(). Binding is the class bound to that
 * layout (the first type argument, with a static bind(View)). Order in onCreate: the @Extra fields
 * are filled from the intent, initVariables, the content is set and bound, the toolbar set up
 * (setToolBarMenuItem when customToolbar() is true), afterSetContentView, initView, initListeners,
 * initRequestDatas.
 */
abstract class AbsAppbarActivity<Binding : ViewBinding> : BaseActivity() {

    /**
     * Set once the content is set, so it is null only before onCreate.
     */
    var binding: Binding? = null
        private set

    /**
     * Assigned only inside setContentView(Int); reading it before then makes lateinit throw
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
        private set

    /**
     * The view that holds the page's content, given by the subclass. Only kept here.
     */
    protected var placeholderView: View? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before initVariables, so initVariables can already read the @Extra fields.
        injectExtras()
        initVariables()
        // BaseActivity sets the content from getLayoutId() through setContentView below.
        super.onCreate(savedInstanceState)
        if (isImmerse()) {
            offsetStatusBar(toolbar)
        }
        toolbar.title = getTitleString()
        if (customToolbar()) {
            setToolBarMenuItem()
        }
        afterSetContentView(savedInstanceState)
        initView(savedInstanceState)
        initListeners()
        initRequestDatas()
    }

    /**
     * Puts the toolbar above the inflated layout and binds the layout.
     */
    override fun setContentView(layoutResID: Int) {
        val appbarLayout = LinearLayout(this)
        appbarLayout.orientation = LinearLayout.VERTICAL
        toolbar = Toolbar(this)
        appbarLayout.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Inflated with appbarLayout as parent but not attached, so the root's layout attributes
        // are read as LinearLayout ones; the params given to addView then replace them.
        val content = layoutInflater.inflate(layoutResID, appbarLayout, false)
        // Height 0 with weight 1 gives the content all the height left under the toolbar, whose
        // height wraps its own content.
        appbarLayout.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        super.setContentView(appbarLayout)
        // The first type argument's static bind(View) is called with content, not the wrapper, so
        // binding.root is the subclass layout's root. TrainingActivityCoursesDetailBinding
        // qualifies through @JvmStatic. An instance-only bind fails at invoke with
        // NullPointerException, and a class without bind throws NoSuchMethodException.
        val bindingClass = getGenericClass<Binding>(0)
        binding = bindingClass.cast(bindingClass.getMethod("bind", View::class.java).invoke(null, content))
    }

    /**
     * Sets every field annotated with @Extra whose key the intent's extras hold.
     */
    private fun injectExtras() {
        val extras = intent.extras ?: return
        // declaredFields holds only a class's own fields, so the loop climbs from the runtime
        // class through its superclasses and stops before AbsAppbarActivity; fields of this class
        // and its ancestors are never scanned.
        var type: Class<*>? = javaClass
        while (type != null && type != AbsAppbarActivity::class.java) {
            for (field in type.declaredFields) {
                val key = field.getAnnotation(Extra::class.java)?.key ?: continue
                if (extras.containsKey(key)) {
                    field.isAccessible = true
                    // The extra is set as it is stored; a value the field's type can't hold makes
                    // set throw IllegalArgumentException.
                    field.set(this, extras.get(key))
                }
            }
            type = type.superclass
        }
    }

    // BaseActivity's own steps are not used: this class runs its steps in onCreate, with the saved
    // state.
    final override fun initView() = Unit

    final override fun initData() = Unit

    protected fun setPlaceholderView(view: View?) {
        placeholderView = view
    }

    /**
     * True when the subclass fills the toolbar itself in setToolBarMenuItem.
     */
    open fun customToolbar(): Boolean = false

    /**
     * By default the activity's own title, which the toolbar then shows.
     */
    open fun getTitleString(): CharSequence? = title

    open fun setToolBarMenuItem() = Unit

    open fun afterSetContentView(savedInstanceState: Bundle?) = Unit

    abstract fun initVariables()

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initListeners()

    abstract fun initRequestDatas()

    /**
     * Hook for an event received by the page. This base dispatches none.
     */
    open fun onEventReceive(event: Any?) = Unit

    /**
     * Hook for a change of network availability. This base dispatches none.
     */
    open fun onNetworkObservable(available: Boolean) = Unit
}
