/*
 * Looks up category data by id in resource arrays that run in parallel. The index at which catId
 * appears in category_ids is used to read the matching entry from the types, full-name or
 * short-name array, so all these arrays must keep the same order and length. Each lookup is a
 * linear scan that stops at the first match, so with duplicate ids the first one wins.
 */
package in.elnevik.aiuto.utils;

import android.content.Context;

import in.nishitp.aiuto.c.R;

public class CategoryHelper {

    public static final int TYPE_REFERENCE = 0;
    public static final int TYPE_PROGRAM = 1;

    /**
     * Returns TYPE_REFERENCE, TYPE_PROGRAM or whatever int the types array holds at the matching
     * index, or -1 when catId is not found. A null catId never matches.
     */
    public static int categoryType(Context ctx, String catId){
        int cat = -1;
        String[] ids = ctx.getResources().getStringArray(R.array.category_ids);
        int[] types = ctx.getResources().getIntArray(R.array.category_types);
        for(int i = 0;i<ids.length;i++){
            if(ids[i].equals(catId)){
                cat = types[i];
                break;
            }
        }
        return cat;
    }


    /**
     * Returns null when catId is not in category_ids.
     */
    public static String getLongCategoryName(Context ctx, String catId){
        String catName = null;
        String[] ids = ctx.getResources().getStringArray(R.array.category_ids);
        String[] names = ctx.getResources().getStringArray(R.array.category_names);
        for(int i = 0;i<ids.length;i++){
            if(ids[i].equals(catId)){
                catName = names[i];
                break;
            }
        }
        return catName;
    }

    /**
     * Same lookup as getLongCategoryName but reads category_names_abbr, and also returns null when
     * catId is not found.
     */
    public static String getShortCategoryName(Context ctx,String catId){
        String catName = null;
        String[] ids = ctx.getResources().getStringArray(R.array.category_ids);
        String[] names = ctx.getResources().getStringArray(R.array.category_names_abbr);
        for(int i = 0;i<ids.length;i++){
            if(ids[i].equals(catId)){
                catName = names[i];
                break;
            }
        }
        return catName;
    }
}
