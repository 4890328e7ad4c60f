/*
 * Merges supplier-price pages into SupplierPriceActivity.dataList. Every message hides the
 * progress overlay and shows the list. For what 1 the response is parsed with parseSupplierList,
 * and the page's size is compared with the 15 rows SupplierPriceThread requests. That comparison
 * decides whether the footer shows and whether pageIndex advances.
 */
package com.zalbezo.activity.search;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cn.ellazo.ToastUtil;

import java.util.List;

final class SupplierPriceHandler extends Handler {
    final SupplierPriceActivity activity;

    SupplierPriceHandler(SupplierPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        switch (msg.what) {
            case 1:
                Log.w("SupplierPriceActivity_feedback", msg.obj.toString());
                // Page 1 means a new search, so old rows are dropped before parsing; if parsing
                // then fails, the list stays empty.
                if (activity.pageIndex == 1) {
                    activity.dataList.clear();
                }
                List list = SupplierPriceActivity.parseSupplierList(msg.obj.toString());
                if (list == null && activity.resumed) {
                    ToastUtil.showToast(activity, "服务器异常，请稍后再试");
                } else if (list != null && list.size() == 0 && activity.dataList.size() == 0) {
                    activity.noDataText.setVisibility(View.VISIBLE);
                    activity.listView.footerView.setVisibility(View.GONE);
                } else if (list != null && list.size() < 15) {
                    activity.dataList.addAll(list);
                    activity.listView.footerView.setVisibility(View.GONE);
                    activity.pageIndex = activity.pageIndex + 1;
                } else if (list != null && list.size() == 15) {
                    activity.dataList.addAll(list);
                    activity.listView.footerView.setVisibility(View.VISIBLE);
                    activity.pageIndex = activity.pageIndex + 1;
                }
                activity.adapter.notifyDataSetChanged();
                activity.listView.showLoadMore();
                break;
            case 2:
                if (activity.resumed) {
                    ToastUtil.showToast(activity, msg.obj.toString());
                }
                activity.listView.showLoadMore();
                break;
        }
    }
}
