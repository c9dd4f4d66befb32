/*
 * Builds a grid of seven lottery tiles, each a drawable and a string, through a SimpleAdapter over
 * a list of maps. A tap turns the grid position into a LotteryType extra. Positions 0 to 5 open
 * LotteryList with types 5 to 10, and position 6 opens C12_Lottery with type 12.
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

/**
 * Grid of seven lottery tiles. A tap opens the screen for the matching lottery type.
 */
public class initHeMai extends Activity
{
      /**
       * Appends one row map. The keys "img" and "txt" must match the from array handed to
       * SimpleAdapter, or the row's image and text are left unbound. getString resolves the text
       * resource here, so the map holds the text itself.
       */
      private void addList(ArrayList<HashMap<String, Object>> list,int img,int txt){
          HashMap<String, Object> map = new HashMap<String, Object>();

          map.put("img", img);
          map.put("txt", getString(txt));
          list.add(map);
      }
      
      protected void onCreate(Bundle savedInstanceState){
             try
            {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.main_hm);

              GridView gridview = (GridView) findViewById(R.id.viewTab888);

              ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

              // The call order fixes grid positions 0 to 6, and onItemClick turns those positions
              // into lottery types. Reordering these lines changes which type each tile opens.
              addList(lstImageItem, R.drawable.c05, R.string.c05);
              addList(lstImageItem, R.drawable.c06, R.string.c06);
              addList(lstImageItem, R.drawable.c07, R.string.c07);
              addList(lstImageItem, R.drawable.c08, R.string.c08);
              addList(lstImageItem, R.drawable.c09, R.string.c09);
              addList(lstImageItem, R.drawable.c10, R.string.c10);
              addList(lstImageItem, R.drawable.c12, R.string.c12);

              // A transparent cache color hint means the layout background stays visible
              // while the grid scrolls.
              gridview.setCacheColorHint(Color.TRANSPARENT);
              // The from keys and the to view ids pair by index: "img" fills ItemImage and "txt"
              // fills ItemText in each grid_item view.
              SimpleAdapter saImageItems = new SimpleAdapter(this, 
            		  											lstImageItem,
                                                                R.layout.grid_item,
                                                                new String[]{"img", "txt"},
                                                                new int[]{R.id.ItemImage, R.id.ItemText});

              gridview.setAdapter(saImageItems);

              gridview.setOnItemClickListener(
                  new OnItemClickListener(){
                      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){               	  
                    	  
                    	  // Position 6 is the seventh tile, c12. The general rule would give 6 + 5
                    	  // = 11, so this branch sets 12 directly and opens a different activity.
                    	  if(arg2==6)
                    	  {
                    		               Intent intent = new Intent();
                    	            	   intent.putExtra("LotteryType", 12);									  
                    	            	   intent.setClass(initHeMai.this, C12_Lottery.class);
                    	            	   startActivity(intent);            		
                    	  }
                    	  else
                    	  {
                    		               // Grid positions map to lottery types starting at 5
                    		               Intent intent = new Intent();
                    	            	   // For example, position 2, the c07 tile, sends
                    	            	   // LotteryType 7.
                    	            	   intent.putExtra("LotteryType", arg2+5);
                    	            	   intent.setClass(initHeMai.this, LotteryList.class);
                    	            	   startActivity(intent);
                    	  }
                      }
                  }
              );
            }
           catch(Exception ex)
            {
              // An exception anywhere in setup is only printed, and the activity stays open with
              // whatever was built before it.
              ex.printStackTrace();
            }
      }
   }
