/*
 * Application object that configures the shared ImageLoader once at process start and builds the
 * static emoticon tables. It also holds in-memory lists and maps that screens share through
 * getters. The getters return the fields themselves, so every caller reads and changes the same
 * instances for the life of the process.
 */
package com.zalbezo.activity;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	/**
	 * Raw types: any element or key type can be stored here.
	 */
	public List navigationProvinces = new ArrayList();
	public Map baseCityCache = new HashMap();
	public Map nextCityCache = new HashMap();
	public Map periodCache = new HashMap();
	public List historyPriceProvinces=new ArrayList();
	public List areaCities=new ArrayList();
	
	public static Map<String, Integer> emoticonIds = new HashMap<String, Integer>();
	public static List<String> emoticonNames = new ArrayList<String>();
	public static List<String> emoticonTexts = new ArrayList<String>();

	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplicationContext();
		// NORM_PRIORITY - 2 gives 5 - 2 = 3, so loader threads run below normal priority. Only one
		// size of each image is kept in memory. Disk files are named by MD5. LIFO loads the most
		// recently requested images first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);

		// 初始化表情
		for (int i = 0; i <= 104; i++) {
			String name = "[/" + i + "]";
			int resId = this.getResources().getIdentifier("f" + i, "drawable",
					getPackageName());
			emoticonTexts.add(name);
			emoticonNames.add(name);
			emoticonIds.put(name, resId);
		}

	}

	public final List getNavigationProvinces() {
		return this.navigationProvinces;
	}

	public final Map getBaseCityCache() {
		return this.baseCityCache;
	}

	public final Map getNextCityCache() {
		return this.nextCityCache;
	}

	public final Map getPeriodCache() {

		return this.periodCache;
	}
	public final  List getAreaCities(){
		return this.areaCities;
	}
	public final List getHistoryPriceProvinces(){
		return this.historyPriceProvinces;
	}

}
