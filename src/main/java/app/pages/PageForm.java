/*
 * Form subclass that carries a page title and a page index (default 0) through plain getters and
 * setters, alongside a set of static int state codes.
 */
package app.pages;

import com.app.model.form.Form;

public class PageForm extends Form {

     /**
      * The state codes are grouped by tens: primary is 10 and 11, secondary is 20 to 22, and
      * tertiary is 30.
      */
     public static int STATE_TERTIARY = 30;
	
     public static int STATE_SECONDARY = 20;
	
     public static int STATE_SECONDARY_ALT = 21;
	  
     public static int STATE_SECONDARY_EXTRA = 22;
	
	public static int STATE_PRIMARY = 10;

	public static int STATE_PRIMARY_ALT = 11;
	
	public String title;
	  
	public int pageIndex = 0;

	public void setTitle(String title){
		this.title = title;
	}

	public void setPageIndex(int pageIndex){
		this.pageIndex = pageIndex;
	}
	
	public int getPageIndex(){
		return this.pageIndex;
	}
	
	public String getTitle(){
		return this.title;
	}
	
}
