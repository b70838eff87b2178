/*
 * Presenter contract over a view type V, which is declared contravariant so the presenter only
 * consumes views.
 */
package com.zalmelix.kequanandroid.base

interface IPresenter<in V:IBaseView> {

   fun attachView( mRootView: V)

   fun detachView()

}
