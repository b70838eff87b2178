package com.zalmelix.kequanandroid.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * The fragment twin of BaseActivity: inflates getLayoutId(), calls initView once the view exists
 * and lazyLoad once, the first time the fragment is shown (resumed, not hidden, and the visible
 * page of a ViewPager).
 */
abstract class BaseFragment : Fragment() {
    var p: Int = 1
    private var loaded = false
    private val afterLoad = ArrayList<() -> Unit>()
    private val main = Handler(Looper.getMainLooper())

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDestroy checks the same flag, so useEventBus must return the same value for the whole
        // fragment life.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        loadIfShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadIfShown()
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) loadIfShown()
    }

    /**
     * These hooks run inside fragment transactions, and lazyLoad may start its own (a ViewPager's
     * pages), so the check runs once the current one is over.
     */
    private fun loadIfShown() {
        main.post { loadNow() }
    }

    @Suppress("DEPRECATION")
    private fun loadNow() {
        if (!loaded && view != null && isResumed && !isHidden && userVisibleHint) {
            loaded = true
            lazyLoad()
            afterLoad.forEach { it() }
            afterLoad.clear()
        }
    }

    /** Runs [action] now if lazyLoad has run, else right after it: what it fills is made there. */
    fun whenLoaded(action: () -> Unit) {
        if (loaded) action() else afterLoad += action
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
