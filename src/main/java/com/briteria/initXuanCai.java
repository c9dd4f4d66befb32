/*
 * Builds a grid of five lottery tiles through a SimpleAdapter and opens LotteryList for a tapped
 * tile, passing a LotteryType extra. The type is the grid position plus one, except that the fifth
 * tile, which shows c11, sends 11.
 */
package com.briteria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class initXuanCai extends Activity
{
      /**
       * Appends one row map. "img" and "txt" must match the keys given to SimpleAdapter, and the
       * text resource is resolved to its string here.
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
            setContentView(R.layout.main_xc);

            GridView gridview = (GridView)findViewById(R.id.viewTab1);

            ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
            
            // The call order fixes positions 0 to 4, which onItemClick turns into types, so moving
            // a line changes the type its tile opens.
            addList(lstImageItem, R.drawable.c01, R.string.c01);
            addList(lstImageItem, R.drawable.c02, R.string.c02);
            addList(lstImageItem, R.drawable.c03, R.string.c03);  
            addList(lstImageItem, R.drawable.c04, R.string.c04);  
            addList(lstImageItem, R.drawable.c11, R.string.c11);  

            gridview.setCacheColorHint(Color.TRANSPARENT);
            // Each grid_item view gets its image from "img" into ItemImage and its text from "txt"
            // into ItemText.
            SimpleAdapter saImageItems = new SimpleAdapter(this, 
            		                                                                   lstImageItem,
                                                                                                   R.layout.grid_item,
                                                                                                   new String[]{"img", "txt"},
                                                                                                   new int[]{R.id.ItemImage, R.id.ItemText});

            gridview.setAdapter(saImageItems);

            gridview.setOnItemClickListener(
                new OnItemClickListener(){
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){                          
                	          // Worked cases: position 0 gives 0 + 1 = 1, position 3 gives 4, and
                	          // position 4 gives 5, which becomes 11.
                	          Intent intent = new Intent();

                	          // The fifth tile shows lottery type 11, so types 5 and 11 are swapped
                	          if(arg2+1==5)
                	             intent.putExtra("LotteryType", 11);
                	          else if (arg2+1==11)
                	        	 intent.putExtra("LotteryType", 5);
                	          else
                	             intent.putExtra("LotteryType", arg2+1);
                	  
                	          // Every tile opens the same LotteryList screen, and only the
                	          // LotteryType extra differs.
                	          intent.setClass(initXuanCai.this, LotteryList.class);
                	          startActivity(intent);            	        	        
                    }
                }
            );
      }
}
