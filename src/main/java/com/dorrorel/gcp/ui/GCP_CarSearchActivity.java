/*
 * Car-series search screen as a fragment. Typing or speaking a query looks up series in the local
 * database, and an empty box shows recent picks from preferences instead. onCreate loads brand and
 * series names from the database and from GCPUtils property tables into paired lists, which
 * getDataFromDB falls back on when a direct findAll match is empty. onCreateView relies on what
 * onCreate set up: the preferences, parentActivity and those lists. Search results and history
 * both go into the shared list field and are drawn by CarSearchAdapter; clicking a row records it
 * in history and opens CarSeriesFragment.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.common.db.DatabaseHelper;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GCP_CarSearchActivity extends BaseFragment{

	public static final String TAG = "GCP_CarSearchActivity";
	private LinearLayout car_search_layout;
	private ImageView searchCancel;
	private EditText searchContent;
	private ListView searchList;
	/**
	 * History store: each entry is keyed by series id, and its value is "id*$name*$pName*$time".
	 */
	private SharedPreferences searchHistoryData;
	private TextView clearHistory;
	private Editor searchHistoryEditor;
	
	private DatabaseHelper databaseHelper;
	/**
	 * brandData/seriesData hold match names; brandDatas/seriesDatas hold [name, query term] pairs
	 * appended at the same index, so index i in one list matches index i in its partner.
	 */
	private List<String> brandData,seriesData;
    private List<String[]> brandDatas,seriesDatas;
	/**
	 * Cursor shared by onCreate, the searches and onDestroyView; before each typed search, the
	 * cursor it holds is closed if still open.
	 */
	private Cursor cur;
	private RelativeLayout rootLayout,listLayout,historyLayout;
	public Activity parentActivity;
	private Button search_voice_btn,search_cancel_btn;
	public CarSearchAdapter adapter;
	/**
	 * Rows currently shown: history entries or search hits, each with "id", "name" and "pName"
	 * keys. Item clicks read from here, not from the adapter.
	 */
	public List<Map<String, Object>> list;
	
	/**
	 * Text colours for the cancel button: color_7 while pressed, color_f at rest.
	 */
	public ColorStateList color_7;
	public ColorStateList color_f;
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(BaseFragmentActivity.class.isInstance(getActivity()))
			parentActivity = (BaseFragmentActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.gcp_car_search, container, false);
		initView(v);
		setListener();
		showHistory();
		return v;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(BaseFragmentActivity.class.isInstance(getActivity()))
			parentActivity = (BaseFragmentActivity) getActivity();
		// parentActivity must already be set here, so the hosting activity has to be a
		// BaseFragmentActivity.
		searchHistoryData = parentActivity.getSharedPreferences("searchHistoryData",
				Context.MODE_PRIVATE);
		searchHistoryEditor = searchHistoryData.edit();
		databaseHelper = DatabaseHelper.getInstance(parentActivity, "gcp", null);
		color_f = getResources().getColorStateList(R.color.color_ffffff);
		color_7 = getResources().getColorStateList(R.color.color_777777);
		
		//获取品牌
        cur = databaseHelper.getBrandNameData();
        brandData = new ArrayList<String>();
        seriesData = new ArrayList<String>();
        brandDatas = new ArrayList<String[]>();
        seriesDatas = new ArrayList<String[]>();
        if(cur != null){
        	// Database rows pair a name with itself, so the name is also the query term.
        	while(cur.moveToNext()){
                brandData.add(cur.getString(0));
                brandDatas.add(new String[]{cur.getString(0),cur.getString(0)});
            }
        }
        if(GCPUtils.propertiesBrand != null){
            // Properties load text as ISO-8859-1, so the raw bytes are re-read as UTF-8 to get the
            // intended characters; the property value becomes the query term for that name.
            for (Enumeration<?> en = GCPUtils.propertiesBrand.propertyNames(); en.hasMoreElements();) {
                String key = (String) en.nextElement();
                String value = GCPUtils.propertiesBrand.getProperty(key);
                try {
					brandData.add(new String(key.getBytes("ISO-8859-1"),"utf-8"));
					brandDatas.add(new String[]{new String(key.getBytes("ISO-8859-1"),"utf-8"), new String(value.getBytes("ISO-8859-1"),"utf-8")});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            }
        }
        cur = databaseHelper.getSeriesNameData();
        if(cur != null){
        	while(cur.moveToNext()){
        		seriesData.add(cur.getString(0));
                seriesDatas.add(new String[]{cur.getString(0),cur.getString(0)});
            }
        }
        if(GCPUtils.propertiesSeries != null){
        	for (Enumeration<?> en = GCPUtils.propertiesSeries.propertyNames(); en.hasMoreElements();) {
                String key = (String) en.nextElement();
                String value = GCPUtils.propertiesSeries.getProperty(key); 
                try {
                	seriesData.add(new String(key.getBytes("ISO-8859-1"),"utf-8"));
					seriesDatas.add(new String[]{new String(key.getBytes("ISO-8859-1"),"utf-8"),new String(value.getBytes("ISO-8859-1"),"utf-8")});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                
            }
        }
		
	}
	
	/**
	 * The footer holds both the clear-history link and the history header layout, so those views
	 * belong to the list and scroll with it.
	 */
	private void initView(View view){
		searchContent = (EditText) view.findViewById(R.id.searchContent);
        searchCancel = (ImageView) view.findViewById(R.id.search_cancel);
        searchList = (ListView) view.findViewById(R.id.car_search_list);
        search_cancel_btn = (Button) view.findViewById(R.id.search_cancel_btn);
        rootLayout = (RelativeLayout) view.findViewById(R.id.carSearch_rootLayout);
        listLayout = (RelativeLayout) view.findViewById(R.id.listLayout);
        View footerView = (LayoutInflater.from(parentActivity).inflate(
                R.layout.gcp_car_search_footer_view, null,true));
        clearHistory = (TextView) footerView.findViewById(R.id.clear_history);
        searchList.addFooterView(footerView);
        search_voice_btn = (Button) view.findViewById(R.id.search_voice_btn);
        historyLayout = (RelativeLayout) footerView.findViewById(R.id.carSearch_history_rootLayout);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The host activity's parent must be a MainActivity, or the cast throws.
		if(isVisible()){
            searchContent.requestFocus();
            ((MainActivity)(getActivity().getParent())).setViewFocus(searchContent);
		}

	}
	
	/**
	 * Rebuilds the list from preferences, trims it to 20 entries and swaps in a new adapter. Each
	 * stored value must split into at least four parts on "*$", or indexing ss[3] throws.
	 */
	private void showHistory(){
		list = new ArrayList<Map<String, Object>>();
        Map<String, Object> dataMap = (Map<String, Object>) searchHistoryData.getAll();
        Iterator<Map.Entry<String, Object>> iter = dataMap.entrySet().iterator();
        while(iter.hasNext()){
        	Map<String, Object> map = new HashMap<String, Object>();
        	Map.Entry<String, Object> entry = iter.next();
        	String[] ss = entry.getValue().toString().split("\\*\\$");
        	map.put("id", ss[0]);
        	map.put("name", ss[1]);
        	map.put("pName", ss[2]);
        	map.put("time", ss[3]);
        	list.add(map);
        }
        if(list != null){
        	GCPUtils.listCompareUtil(list);
        	// Walks down from the end so removals don't shift indices still to be visited. With 23
        	// entries, indices 22, 21 and 20 are dropped from both preferences and list, in the
        	// order GCPUtils.listCompareUtil leaves it.
        	if(list.size() > 20){
                for(int i=list.size() - 1; i>=20 ; i--){
                    searchHistoryEditor.remove(list.get(i).get("id").toString());
                    searchHistoryEditor.commit();
                    list.remove(i);
                }
                
            }
            adapter = new CarSearchAdapter(getActivity(), list);
            searchList.setAdapter(adapter);
        	searchList.setVisibility(View.VISIBLE);
        	clearHistory.setVisibility(View.VISIBLE);
        	// An empty history hides the header inside the footer but keeps the list itself
        	// visible.
        	if(list.size() == 0)
        		historyLayout.setVisibility(View.INVISIBLE);
        	else
        		historyLayout.setVisibility(View.VISIBLE);
        }
	}
	
	private void startVoiceRecognitionActivity() {   
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);   
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,   
		RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);   
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");   
		// The request code 1234 must match the check in onActivityResult.
		startActivityForResult(intent, 1234);   
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {   
	    if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {   
	        	List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	 	        clearHistory.setVisibility(View.INVISIBLE);	 	        
	 	        // Strips all whitespace from the top recognition result, so "ab c" becomes "abc".
	 	        String keyword = results.get(0).toString().replaceAll("\\s*", "");
	 	        // setText also fires the text watcher, whose afterTextChanged runs its own lookup
	 	        // before this block runs one again.
	 	        searchContent.setText(keyword);
	 	        searchContent.setSelection(keyword.length());
	 	        // Whitespace-only speech becomes "", which goes back to showing history.
	 	        if(keyword.equalsIgnoreCase("")){
	 	        	showHistory();
	 	        }else{
	 	        	cur = getDataFromDB(keyword);
	 		        // Only null is checked here, so an empty cursor still shows a visible, empty
	 		        // list.
	 		        if(cur != null){
	 		        	list = new ArrayList<Map<String, Object>>();
	 		            while (cur.moveToNext()) {
	 		            	HashMap<String, Object> map = new HashMap<String, Object>();
	 		            	// Columns 2, 3 and 4 of the result cursor are the series name, its id
	 		            	// and the parent name.
	 		            	map.put("name", cur.getString(2));
	 		            	map.put("id", cur.getString(3));
	 		            	map.put("pName", cur.getString(4));
							list.add(map);
	 		            }
	 		            adapter = new CarSearchAdapter(parentActivity, list);
	 		            searchList.setAdapter(adapter);
	 		            searchList.setVisibility(View.VISIBLE);
	 		            historyLayout.setVisibility(View.INVISIBLE);
	 		        }else{
	 		        	list = new ArrayList<Map<String, Object>>();
	 		        	adapter = new CarSearchAdapter(parentActivity, list);
	 		        	searchList.setAdapter(adapter);
	 		        	searchList.setVisibility(View.INVISIBLE);
	 		        	historyLayout.setVisibility(View.INVISIBLE);
	 		        }
	 	        }
	    }
	    super.onActivityResult(requestCode, resultCode, data); 			
	}
	
	/**
	 * Shown when no speech recognizer is installed. The positive button opens a download page
	 * through a VIEW intent; the negative button only dismisses the dialog.
	 */
	public void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        builder.setMessage(R.string.search_voice_search_down)
               .setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();        
			    intent.setAction("android.intent.action.VIEW");    
			    Uri content_url = Uri.parse("http://m.download.example/voice%20search.apk");   
			    intent.setData(content_url);  
			    startActivity(intent);
			}
		});
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        builder.create().show();
	}
	
	/**
	 * Tries three steps in turn: a direct findAll on the text; then the query term of the first
	 * series name found inside the lower-cased, space-stripped text; then every brand name found
	 * inside it, combined for getDataByBrandName. If nothing matches, it returns the first cursor,
	 * which may be null or empty.
	 */
	private Cursor getDataFromDB(String searchStr){
		Cursor cursor = databaseHelper.findAll(searchStr);
        if(cursor == null || cursor.getCount() == 0){
        	String searchSeries = "";
        	for(int i=0; i<seriesData.size(); i++){
        		// First match wins. If the input "abcx" contains the series name "abc", its query
        		// term is searched and later series are not checked.
        		if(searchStr.toLowerCase().toString().replaceAll("\\s*", "").contains(seriesData.get(i).toLowerCase())){
        			searchSeries = seriesDatas.get(i)[1];
        			break;
        		}
        	}
        	if(!searchSeries.equalsIgnoreCase("")){
        		cursor = databaseHelper.findAll(searchSeries);
                return cursor;
        	}else{
        		List<String> realStrs = new ArrayList<String>();
        		for(int i=0; i<brandData.size(); i++){
        			// Unlike the series step, every brand name found is kept, so text naming two
        			// brands queries both.
        			if(searchStr.toLowerCase().toString().replaceAll("\\s*", "").contains(brandData.get(i).toLowerCase())){
        				realStrs.add(brandDatas.get(i)[1]);
        			}
        		}
        		if(realStrs.size() > 0){
        			cursor = databaseHelper.getDataByBrandName(getSearchSentence(realStrs));
        				return cursor;
        		}
        		return cursor;
        	}
        }else{
            return cursor;
        }
	}
	
	/**
	 * Splits each term on "_", then quotes every piece and joins them with commas. ["a_b", "c"]
	 * gives "'a','b','c'"; an empty list gives "".
	 */
	private String getSearchSentence(List<String> realStrs){
        StringBuffer stringBuffer = new StringBuffer();
        List<String> theRealStrs = new ArrayList<String>();
        for(int i=0; i<realStrs.size(); i++){
            if(realStrs.get(i).contains("_")){
                String[] s = realStrs.get(i).split("_");
                for(int j=0; j<s.length; j++){
                    theRealStrs.add(s[j]);
                }
            }else{
                theRealStrs.add(realStrs.get(i));
            }
        }
        for(int k=0;k<theRealStrs.size();k++){
            // With one piece only the unseparated form is written; otherwise every piece but the
            // last gets a trailing comma.
            if(theRealStrs.size()==1){
                stringBuffer.append("'" + theRealStrs.get(0) + "'");
            }
            else if (theRealStrs.size() > 1){
                if(k==theRealStrs.size()-1){
                    stringBuffer.append("'" + theRealStrs.get(k) + "'");
                }
                else{   
                    stringBuffer.append("'" + theRealStrs.get(k) + "',");
                }
            }
        }
        return stringBuffer.toString();
    }	
	
	private void setListener(){
		
		// The recognizer check is made once, when the listeners are set, and reused by every
		// voice-button click.
		PackageManager pm = parentActivity.getPackageManager();   
		final List<ResolveInfo> activities = pm.queryIntentActivities(   
		new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		
		search_voice_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.onEvent(GCPApplication.getContext(), getString(R.string.yuyinsouche), getString(R.string.yuyinsouche_desc));
				MobclickAgent.onEvent(GCPApplication.getContext(), getString(R.string.yuyinsouche), getString(R.string.yuyinsouche_desc));
				if (activities.size() != 0) {
					startVoiceRecognitionActivity();
				}else{
					showDialog();
				}
			}
		});
		clearHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing preferences and then calling showHistory leaves an empty list with its
				// history header hidden.
				searchHistoryEditor.clear();
				searchHistoryEditor.commit();
				showHistory();
			}
		});
		
		//输入框文字监听
		searchContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while the box has focus and holds text; otherwise the
				// voice button returns.
				if ((searchContent.isFocused()) && (!searchContent.getText().toString().equals("")) &&
					(searchContent.getText().toString() != null) ) {
					searchCancel.setVisibility(View.VISIBLE);
					search_voice_btn.setVisibility(View.GONE);
				}
				else if ((!searchContent.isFocused()) ||
						 (searchContent.getText().toString().equals("")) || 
						 (searchContent.getText().toString() == null) ) {
					searchCancel.setVisibility(View.GONE);
					search_voice_btn.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//搜索框为空时			
				if(s.toString().equalsIgnoreCase("")){
					showHistory();
				}else{
					clearHistory.setVisibility(View.INVISIBLE);	 	        
		 	        // Each new search closes the earlier cursor before replacing cur. The last
		 	        // one is closed in onDestroyView.
		 	        if (cur != null && !cur.isClosed()) {
		 	        	cur.close();
		 	        }
		 	        cur = getDataFromDB(s.toString());
		 	        // Unlike the voice path, an empty cursor here also hides the list.
		 	        if(cur != null && cur.getCount() > 0){
		 	        	list = new ArrayList<Map<String, Object>>();
		 	        	while (cur.moveToNext()) {
		         			HashMap<String, Object> map = new HashMap<String, Object>();
		         			map.put("name", cur.getString(2));
		         			map.put("id", cur.getString(3));
		         			map.put("pName", cur.getString(4));
		         			list.add(map);
		         		}
		         				      
		         		adapter = new CarSearchAdapter(parentActivity, list);
		         		searchList.setAdapter(adapter);
		         		searchList.setVisibility(View.VISIBLE);
		         		historyLayout.setVisibility(View.INVISIBLE);
		         	}else{
		         		list = new ArrayList<Map<String, Object>>();
	 		        	adapter = new CarSearchAdapter(parentActivity, list);
	 		        	searchList.setAdapter(adapter);
	 		        	searchList.setVisibility(View.INVISIBLE);
	 		        	historyLayout.setVisibility(View.INVISIBLE);
		         	}
				}
				
			}
		});
		//删除键监听
		searchCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting "" triggers afterTextChanged, which reloads history.
				searchContent.setText("");
				searchCancel.setVisibility(View.INVISIBLE);
			}
		});
				
		//取消按钮高亮 监听器
		search_cancel_btn.setOnTouchListener(new OnTouchListener() {
					
					// Stays true while the finger remains on the button. Dragging outside its
					// bounds clears it, so lifting the finger there neither goes back nor drops
					// focus.
					boolean isDone = true;
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isDone = true;
							search_cancel_btn.setTextColor(color_7);
							break;
						case MotionEvent.ACTION_UP:
							if (isDone) {
								search_cancel_btn.setTextColor(color_f);
								((MainActivity)(getActivity().getParent())).setViewLoseFocus(searchContent);
								((BaseFragmentActivity)parentActivity).goBackAndShowPreView(null);	
							}
							break;
						case MotionEvent.ACTION_MOVE:
							if (event.getX() < 0.0f  ||  event.getX() > v.getWidth()  ||  event.getY() < 0.0f  ||  event.getY() > v.getHeight()) {
								search_cancel_btn.setTextColor(color_f);
								isDone = false;
							}
							break;
						default:
							break;
						}
						// Returning true consumes the touch, so the button's own click handling
						// never sees these events.
						return true;
					}
		});	

		searchList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView listview, int scrollState) {
				// Hides the soft keyboard as soon as the user starts dragging the list.
				if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){		
					InputMethodManager imm = (InputMethodManager)parentActivity.
							getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(listview.getWindowToken(), 0);	
				}
			}

			@Override
			public void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {			
			}
				
		});		
		
		searchList.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Resources resources = getResources();
				StatService.onEvent(parentActivity, resources.getString(R.string.chakansousuojieguo), resources.getString(R.string.chakansousuojieguo_desc));
				MobclickAgent.onEvent(parentActivity, resources.getString(R.string.chakansousuojieguo), resources.getString(R.string.chakansousuojieguo_desc));
				// The footer sits at position list.size(), so the bound check ignores taps on it
				// and on an empty list.
				if ((list != null) && (list.size() > 0) && (position < list.size())) {
					Map<String, Object> map = list.get(position);
					// history entry: id*$name*$pName*$time, keyed by id
		            searchHistoryEditor.putString(map.get("id").toString(), map.get("id").toString()+"*$"+map.get("name").toString()+"*$"+map.get("pName").toString()+"*$"+(new SimpleDateFormat("MM月dd HH:mm:ss")).format(new Date(System.currentTimeMillis())));
		            searchHistoryEditor.commit();
		            ((MainActivity)(getActivity().getParent())).setViewLoseFocus(searchContent);
		            
            		CarSeriesFragment carSeries = new CarSeriesFragment();
            		Bundle bundle = new Bundle();
            		// The id must parse as an int, or Integer.valueOf throws before navigation.
            		bundle.putInt("gcp_carparent_series_id", Integer.valueOf(map.get("id").toString()));
            		bundle.putString("gcp_carseries_name", map.get("name").toString());
            		carSeries.setArguments(bundle);
            		((GCPActivity)getActivity()).dumpToNext(carSeries, CarSeriesFragment.TAG);
				}
			}
			
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes whichever cursor the last search or onCreate left in cur.
		if (cur != null && !cur.isClosed()) {
			cur.close();
		}
	}

	@Override
	public void onReLoad(Intent intent) {
		Logger.d("搜索：", "onReLoad");
		// Returning to the screen puts focus back in the search box, as onResume does.
		searchContent.requestFocus();
        ((MainActivity)(getActivity().getParent())).setViewFocus(searchContent);
	}
	
	@Override
	public void onLeave() {
		
	}
	
	/**
	 * Draws the name and parent name of each map in the list it was given. getItem and getItemId
	 * return fixed values, so callers read rows from the fragment's list.
	 */
	class CarSearchAdapter extends BaseAdapter{
	    
	    private Context context;
	    private List<Map<String, Object>> list;
	    public CarSearchAdapter(Context context,List<Map<String, Object>> list){
	        this.context = context;
	        this.list = list;
	    }
	    @Override
	    public int getCount() {
	        return list.size();
	    }
	    @Override
	    public Object getItem(int position) {
	        return null;
	    }
	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }
	    @Override
	    public View getView(int position, View v, ViewGroup parent) {
	        ViewHolder holder;
	        // Recycled rows reuse their ViewHolder tag, but the two TextViews are looked up again
	        // on every call.
	        if(v == null){
	            holder = new ViewHolder();
	            v = LayoutInflater.from(context).inflate(R.layout.gcp_car_search_list, null);
	            v.setTag(holder);
	        }else {
	            holder = (ViewHolder) v.getTag();     
	        }
	        
	        Map map = list.get(position);
	        holder.seriesName = (TextView) v.findViewById(R.id.seriesName);
	        holder.pSeriesName = (TextView) v.findViewById(R.id.pSeriesName);
	        holder.seriesName.setText(map.get("name").toString());
	        holder.pSeriesName.setText(map.get("pName").toString());
	        
	        return v;
	    }
	    
	    public class ViewHolder{
	        public TextView seriesName;
	        public TextView pSeriesName;
	    }
	       
	}
}
