/*
 * Holds one falling red packet's position, image resource, type and per-type counter, all changed
 * in place by the move and setter calls. hitTest checks a point against the packet's box widened
 * by 50 on every side, and setType resets the counter whenever the type changes.
 */
package app.redpacket;

import com.app.util.MLog;

public class RedPacket2 {
		public static int[] imageResources = new int[] { 10, 11, 12, 13, 14, 15 };
		/**
		 * Stays -1 until setIndex is called.
		 */
		public int index = -1;
		// x轴
		public int x;

		// y轴
		public int y;

		// 资源索引
		public int imageRes;

		// 记录红包的类型
		public int type = 9;
		public int speed ;
		public int typeIndex;
	 
		public RedPacket2() {
		}
		
		public RedPacket2(int x, int y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * 判断给定坐标是否落在红包范围内（四周各留50的余量）
		 */
		public  boolean hitTest(int redX,int redY,int sprite_w,int sprite_h)
		{
			MLog.d("snn"+toString()+" x:"+redX+" y:"+redY+" w:"+sprite_w+" h:"+sprite_h);
			// With x=100 and sprite_w=40, redX must lie strictly between 50 and 190.
			boolean xhit = redX > this.x-50 && redX < this.x + sprite_w + 50;
			boolean yhit = redY > this.y -50&& redY < this.y + sprite_h + 50;
			return xhit && yhit;
		}
		public void setImageRes(int imageRes) {
			this.imageRes = imageRes;
		}

		public void setType(int type) {
			// Changing to a different type restarts the counter that addTypeIndex accumulates;
			// setting the same type again keeps it.
			if (this.type!=type) {
				this.typeIndex =0;
			}
			this.type = type;
		}

		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		@Override
		public void finalize() throws Throwable {
			super.finalize();
		}

		/**
		 * 判断是否是特殊类型
		 * 
		 * @return true:特殊；false:普通
		 */
		public boolean isSpecialType() {
			// The default type 9 counts as special; types up to 8 are ordinary.
			return this.type > 8 ? true : false;
		}

		/**
		 * 获取红包类型
		 * 
		 * @return type 大于8时代表特殊类型
		 */
		public int getType() {
			return this.type;
		}

		/**
		 * 移动x轴
		 * 
		 * @param addX
		 */
		public int moveX(int addX) {
			this.x += addX;
			return x;
		} 
		
		public int getImageRes() {
			return imageRes;
		}
		
		@Override
		public String toString()
		{
			return "RedPacket{" + "mIndex=" + index + ", mX=" + x + ", mY=" + y + ", mImageRes=" + imageRes + ", mType=" + type + ", speed=" + speed + ", mTypeIndex=" + typeIndex + '}';
		}

		/**
		 * 移动y轴
		 * 
		 * @param addY
		 */
		public int moveY(int addY) {
			this.y += addY;
			return y;
		}
		
		public int addTypeIndex(int type)
		{
			typeIndex+=type;
			return typeIndex;
		}
	 
}
