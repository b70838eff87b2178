package com.zalmelix.kequanandroid.base

/**
 *
 * @Description:    MVP结构模式  view接口
 */
interface IBaseView {
}
