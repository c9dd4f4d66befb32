/*
 * Shows four entries in a ListView, built from drawable and string pairs through a SimpleAdapter,
 * and routes a tap by position. Positions 0 and 1 both open MyListView and differ only in the
 * fflag extra, 3 or 4. Position 2 opens MyListView_1 with no extra. Position 3 shows a help dialog
 * resized to 325 by 375 pixels.
 */
package com.briteria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class initJingCai extends Activity
{
      /**
       * Appends one row whose "img" and "txt" keys match the adapter's from array. The text
       * resource is resolved to its string here.
       */
      private void addList(ArrayList<HashMap<String, Object>> list,int img,int txt){
          HashMap<String, Object> map = new HashMap<String, Object>();

          map.put("img", img);
          map.put("txt", getString(txt));
          list.add(map);
      }
	
      protected void onCreate(Bundle savedInstanceState)
      {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.main_bzz);

            ListView listview = (ListView)findViewById(R.id.viewTab3);

            ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
            
            // The call order fixes the list positions 0 to 3 that onItemClick tests. Drawables and
            // strings are not paired in numeric order, so the first row shows cd3 with d05.
            addList(lstImageItem, R.drawable.cd3, R.string.d05);
            addList(lstImageItem, R.drawable.cd2, R.string.d06);
            addList(lstImageItem, R.drawable.cd1, R.string.d04);  
            addList(lstImageItem, R.drawable.cd6, R.string.d09);  

            // A transparent cache color hint keeps the layout background visible while the list
            // scrolls.
            listview.setCacheColorHint(Color.TRANSPARENT);
            SimpleAdapter saImageItems = new SimpleAdapter(this, 
            		                                                                   lstImageItem,
                                                                                                   R.layout.list_item,
                                                                                                   new String[]{"img", "txt"},
                                                                                                   new int[]{R.id.ItemImage, R.id.ItemText});

            listview.setAdapter(saImageItems);

            listview.setOnItemClickListener(
                new OnItemClickListener(){
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){                        		
            		  
              		    // The four tests are separate ifs, but arg2 holds one position, so at most
              		    // one branch runs. With four rows, every position has a branch.
              		    if(arg2==0)
              		    {
                    	            Intent intent = new Intent();
                    	            // fflag is the only thing that tells MyListView which of the
                    	            // first two rows was tapped.
                    	            intent.putExtra("fflag", 3);	                   
                    	            intent.setClass(initJingCai.this, MyListView.class);
                    	            startActivity(intent);
               		    }
              		    if(arg2==1)
            		    {
            	               Intent intent = new Intent();
            	               intent.putExtra("fflag", 4);	                   
            	               intent.setClass(initJingCai.this, MyListView.class);
            	               startActivity(intent);
            		    }
            		    if(arg2==2)
            		    {
	                            Intent intent = new Intent();
	                    	    intent.setClass(initJingCai.this, MyListView_1.class);
	                    	    startActivity(intent);
	            	    }
            		    if(arg2==3)
            		    {
                            	       AlertDialog dialog;
                                	   dialog = new AlertDialog.Builder(initJingCai.this)  
                               	        .setTitle("提现帮助")  
                               	        .setIcon(R.drawable.logo_ct)  
                               	        .setMessage(R.string.helpinfo)  
                               	        .setPositiveButton("确定", null)
                               	        .show();
                               	   	// The size is set after show() has displayed the dialog, by
                               	   	// writing the window's layout parameters back. The values are
                               	   	// pixels, so the dialog's size on screen varies with screen
                               	   	// density.
                               	   	WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  
 	   	                                  params.width = 325;  
 	   	                                  params.height = 375;  
 	   	                                  dialog.getWindow().setAttributes(params);  
                            }
                    	        
                    }
                }
            );
      }
}
