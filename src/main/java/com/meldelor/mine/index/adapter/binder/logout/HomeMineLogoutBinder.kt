/*
 * Renders the logout row of the mine-page list; the row has no data of its own and only forwards
 * taps to the adapter listener.
 */
package com.meldelor.mine.index.adapter.binder.logout

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelor.mine.R
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineLogoutBean

class HomeMineLogoutBinder(val listener: HomeMineAdapterListener?) : QuickItemBinder<HomeMineLogoutBean>() {

    override fun convert(holder: BaseViewHolder, data: HomeMineLogoutBean) {
        // The whole row is the click target; with a null listener a tap does nothing.
        holder.itemView.setOnClickListener {
            listener?.onClickLogout()
        }
    }

    override fun getLayoutId(): Int = R.layout.binder_mine_logout
}
