/*
 * Lists the child areas of a code passed as the "pcode" extra, reading them from the area table of
 * a local SQLite database, and either shows them or finishes at once. loadCities turns each row
 * into a TextItem with the area name as its text and its code_id as its subtitle. onCreate hands
 * that list to a CityAdapter and to a ModifyCityItemClickListener, which also receives the parent
 * code. When no child rows come back, the activity finishes with RESULT_OK and an intent carrying
 * the code under "provincecode".
 */
package com.zalbezo.activity.me;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caijia.caijiabao.R;
import com.cn.rallazo.CityAdapter;
import com.cn.velnerex.AreaDbHelper;
import com.cn.welrolor.TextItem;
import com.zalbezo.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;

public class ModifyCityActivity extends PublicActivity{
	
	private ListView cityList;
	private AreaDbHelper dbHelper;
    private SQLiteDatabase database;
    private CityAdapter cityAdapter;
    List cities;
    private Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_city);
		
		// The intent must carry extras with "pcode"; if it has no extras at all, getString is
		// called on a null bundle and throws.
		savedState = getIntent().getExtras();
		String code = savedState.getString("pcode");
		
		titleView = (TextView) findViewById(R.id.public_toptitle_centertext);
        titleView.setText("修改地址");
        
        leftButton = (Button)findViewById(R.id.public_toptitle_leftbutton);
        leftButton.setTag(Integer.valueOf(1));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new ModifyCityClickListener(this));
        
        cityList = (ListView) findViewById(R.id.lv_city);
        
        cities = loadCities(code);  
        
        // An empty list means the code has no child rows, so the screen returns its result
        // straight away instead of showing an empty list.
        if(cities.size()==0){
        	Intent data = new Intent(ModifyCityActivity.this,ModifyAddressActivity.class);
    		setResult(RESULT_OK, data);
    		
    		Bundle data_bund = new Bundle();
    		data_bund.putString("provincecode", code);
    		data.putExtras(data_bund);
    		finish();
        }else{
        	cityAdapter = new CityAdapter(cities,ModifyCityActivity.this);
            cityList.setAdapter(cityAdapter);
            
            cityList.setOnItemClickListener(new ModifyCityItemClickListener(this,code));
        }
	}
	
	/**
	 * Opens the database through AreaDbHelper and runs a parameterized query for rows whose
	 * parent_id equals code. Any exception while querying or reading stops filling the list and
	 * keeps what was collected so far. The cursor and database are closed before the list is
	 * returned.
	 */
	private List loadCities(String code){
		dbHelper = new AreaDbHelper(this);
        dbHelper.openDatabase(); 
        database = dbHelper.getDatabase();
		
		List wordList = new ArrayList(); 
		Cursor cursor = null;
		try{      
			String sql = "select * from area where parent_id=?";        

		    cursor = database.rawQuery(sql, new String[]{code});        
		    cursor.moveToFirst();        
		    // The loop adds every row except the last, stopping once the cursor sits on the last
		    // row; that row is added after the loop. With three rows, rows 0 and 1 are added here
		    // and row 2 below. On an empty result the cursor is never on a last row, so the first
		    // getString throws and the catch leaves the list empty.
		    while(!cursor.isLast()) {
		        String areacode;
		        String areaname;
		        
		        areacode = cursor.getString((cursor.getColumnIndex("code_id")));        
		        areaname = cursor.getString((cursor.getColumnIndex("name")));       
		        
		        TextItem item = new TextItem();
		        item.setText(areaname);
				item.setSubtitle(areacode);
				wordList.add(item);
		        
		        cursor.moveToNext();        
		    }
		    
		    // end of iteration
		    String areacode = cursor.getString((cursor.getColumnIndex("code_id")));        
	        String areaname = cursor.getString((cursor.getColumnIndex("name")));      
	        
	        TextItem item = new TextItem();
	        item.setText(areaname);
			item.setSubtitle(areacode);
			wordList.add(item);
		}catch(Exception e){
			
		}
		if(cursor != null) cursor.close();
		dbHelper.closeDatabase();
        database.close();
        
        return wordList;
	}
	
	/**
	 * onCreate reads the code from the intent, not from this restored copy, which is only passed
	 * on again when state is saved.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    savedState = savedInstanceState.getBundle("bundle");
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	    super.onSaveInstanceState(savedInstanceState);
	    savedInstanceState.putBundle("bundle", savedState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		com.umeng.a.a_2.b("ModifyCityActivity");
		com.umeng.a.a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.a("ModifyCityActivity");
	}
}
