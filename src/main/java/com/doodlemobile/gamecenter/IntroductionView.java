/*
 * A Scene that builds its content by inflating a layout whose resource id is looked up by name in
 * the app's package. Its prepare and refresh methods do nothing.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class IntroductionView extends Scene
{
	RelativeLayout layout;
	
    public IntroductionView(GameCenterActivity paramGameCenterActivity)
    {
    	super(paramGameCenterActivity);
        this.activity = paramGameCenterActivity;
        createview();
    }
    
    public static void prepare(){
	}

	@Override
	public final void refresh(){
	}

    private void createview() {
    	String packageName  = DoodleMobileSettings.getInstance(getContext()).packageName;
    	LayoutInflater layoutInflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the inflated views to this scene and returns that
		// root, so layout ends up holding the scene itself, not the inflated child.
		layout = (RelativeLayout)layoutInflater.inflate(ResourceFileManager.getResourceId(packageName , "layout", "dm_introduction_view"), this);
    }
}
