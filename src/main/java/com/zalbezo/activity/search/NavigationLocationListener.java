/*
 * Implements d for NavigationActivity; its a method copies a matched city into the first row of
 * the activity's city list. When the location is non-null and e() equals 161, the string from i()
 * is checked against every Contact name. The adapter is refreshed once, after the whole scan.
 */
package com.zalbezo.activity.search;

import com.baidu.location.BDLocation;
import com.baidu.location.d;
import com.cn.welrolor.Contact;

public final class NavigationLocationListener implements d {
    final NavigationActivity activity;

    public NavigationLocationListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(BDLocation location) {
        if (location != null) {
            if (location.e() == 161) {
                int length = activity.cityList.size();
                String cityString = location.i();
                for (int j = 0; j < length; j++) {
                    // A match is a substring test, so any Contact name contained in the i() string
                    // counts. When several rows match, the last match's cityId and name end up in
                    // row 0. Row 0 itself also takes part in the scan.
                    if (cityString.contains(((Contact) activity.cityList.get(j)).getName())) {
                        ((Contact) activity.cityList.get(0)).setCityId(((Contact) activity.cityList.get(j)).getCityId());
                        ((Contact) activity.cityList.get(0)).setName(((Contact) activity.cityList.get(j)).getName());
                    }
                }
                activity.cityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void b(BDLocation location) {
        if (location != null) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("Poi time : ");
            sb.append(location.a());
            sb.append("\nerror code : ");
            sb.append(location.e());
            sb.append("\nlatitude : ");
            sb.append(location.b());
            sb.append("\nlontitude : ");
            sb.append(location.c());
            sb.append("\nradius : ");
            sb.append(location.d());
            if (location.e() == 161) {
                sb.append("\naddr : ");
                sb.append(location.h());
            }
            if (location.f()) {
                sb.append("\nPoi:").append(location.g());
            } else {
                sb.append("noPoi information");
            }
        }
    }
}
