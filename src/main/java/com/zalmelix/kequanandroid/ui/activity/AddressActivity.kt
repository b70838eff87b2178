/*
 * Lets the user pick a three-level address (province, city, country) from lists that
 * AddressPresenter loads. type1 records which level the list is showing, and header clicks or row
 * clicks change it and call getNet; the presenter answers through setData. The adressN fields hold
 * the picked id for each level, adressNN the matching name, and zhu/zhu2 the deepest pick so far.
 * onStop saves zhu/zhu2 and posts an event.
 */
package com.zalmelix.kequanandroid.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzy.okgo.model.HttpParams
import com.zalmelix.kequanandroid.R
import com.zalmelix.kequanandroid.adapter.AdrAdapter
import com.zalmelix.kequanandroid.base.BaseActivity
import com.zalmelix.kequanandroid.bean.AdrBean
import com.zalmelix.kequanandroid.mvp.contract.AddressContract
import com.zalmelix.kequanandroid.mvp.presenter.AddressPresenter
import com.zalmelix.kequanandroid.util.PreferenceUtils
import com.zalmelix.kequanandroid.util.eventBus.Event
import com.zalmelix.kequanandroid.util.eventBus.ToastUtils
import kotlinx.android.synthetic.main.activity_address.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddressActivity : BaseActivity() , AddressContract.View {
    private val mPresenter: AddressPresenter by lazy { AddressPresenter(this) }

    /**
     * Attaches the view as soon as the activity object is built, which also creates the lazy
     * presenter; onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    lateinit var adapter: AdrAdapter
    /**
     * Level shown in rv: 0 provinces, 1 cities, 2 countries. setData and the row click both branch
     * on it.
     */
    var type1 = 0
    var list = ArrayList<AdrBean>()

    var adress1 = ""
    var adress2 = ""
    var adress3 = ""

    var adress11 = ""
    var adress22 = ""
    var adress33 = ""

    var zhu = ""
    var zhu2 = ""

    override fun layoutId(): Int {
        return R.layout.activity_address
    }

    override fun initData() {
        gb.onClick {
            this@AddressActivity.finish()
        }

        getNet("/provinces/getProvince","-1")

        // Going back to provinces clears the city and country picks, since they depend on the
        // province; zhu falls back to the province pick.
        adr1.onClick {
            zhu = adress1
            zhu2 = adress11

            type1 = 0
            adr2.text = ""
            adress22 = ""
            adress2 = ""

            adress33 = ""
            adress3 = ""
            adr3.text = ""

            getNet("/provinces/getProvince","-1")
        }

        // A city list needs a province id, so this click is refused while adress1 is blank.
        // Choosing the city again clears only the country level.
        adr2.onClick {
            if(adress1.isBlank()){
                ToastUtils.myToast("请先选择省",this@AddressActivity)
                return@onClick
            }

            zhu = adress2
            zhu2 = adress22

            type1 = 1
            adress33 = ""
            adress3 = ""
            adr3.text = ""
            getNet("/provinces/getCity",adress1)
        }

        adr3.onClick {
            if(adress2.isBlank()){
                ToastUtils.myToast("请先选择市",this@AddressActivity)
                return@onClick
            }
            type1 = 2
            getNet("/provinces/getCountry",adress2)
        }

        rv.layoutManager = LinearLayoutManager(this)
        adapter = AdrAdapter(list)
        rv.adapter = adapter
        // Only the clicked row keeps state 1. Its id and name are stored for the current level,
        // and at levels 0 and 1 type1 moves down one level and the next list is fetched with that
        // id. For example, a province chosen at type1 0 loads its cities with type1 now 1. Level 2
        // fetches nothing.
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                for (i in list) {
                    i.state = 0
                }
                list[position].state = 1
                when(type1){
                    0-> {
                        adress1 = list[position].id
                        adress11 = list[position].name
                        adr1.text = adress11

                        zhu = adress1
                        zhu2 = adress11

                        type1 = 1
                        getNet("/provinces/getCity",adress1)
                    }
                    1->{
                        adress2 = list[position].id
                        adress22 = list[position].name
                        adr2.text = adress22

                        zhu = adress2
                        zhu2 = adress22

                        type1 = 2
                        getNet("/provinces/getCountry",adress2)
                    }
                    2->{
                        adress3 = list[position].id
                        adress33 = list[position].name
                        adr3.text = adress33
                        zhu = adress3
                        zhu2 = adress33
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun start() {
    }

    override fun initView() {
    }

    /**
     * "-1" means there is no parent id, so no "id" parameter is sent; only the province request
     * passes it.
     */
    private fun getNet(adr: String, s: String) {
        val params = HttpParams()
        if(s != "-1"){
            params.put("id",s)
        }
        mPresenter.getData(adr,params)
    }


    /**
     * The previous pick for the level in type1 is re-marked on the first row with the same id, so
     * reopening a level keeps the earlier choice highlighted.
     */
    override fun setData(info: ArrayList<AdrBean>) {
        list = info

        when(type1){
            0->{
                if(!adress1.isBlank()){
                    for (i in list) {
                        if(i.id == adress1){
                            i.state = 1
                            break
                        }
                    }
                }
            }
            1->{
                if(!adress2.isBlank()){
                    for (i in list) {
                        if(i.id == adress2){
                            i.state = 1
                            break
                        }
                    }
                }
            }
            2->{
                if(!adress3.isBlank()){
                    for (i in list) {
                        if(i.id == adress3){
                            i.state = 1
                            break
                        }
                    }
                }
            }
        }
        adapter.setNewData(list)
    }


    /**
     * This runs on every stop, not only on finish. Nothing is saved or posted while zhu is blank.
     */
    override fun onStop() {
        super.onStop()
        if (zhu.isNotBlank()){
            PreferenceUtils.putString("zhu",zhu)
            PreferenceUtils.putString("zhu2",zhu2)
            val event = Event(1991)
            EventBus.getDefault().post(event)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
