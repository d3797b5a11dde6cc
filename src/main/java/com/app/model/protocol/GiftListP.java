/*
 * Carries the gift panel data of one response: the user's gift and diamond counts, the total sent,
 * quantity options, the gift list and history, ranking entries, recharge settings and a noble
 * recharge link. Each field is a plain value with a getter and setter, and none is derived from
 * another. The recharge pair overrides accessors that a supertype declares, so code that reads
 * recharge through that supertype gets this class's field.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.WishChild;

import java.util.List;

public class GiftListP extends BaseProtocol {
	
	 /**
	  * user_gift_num and gift_total_num are Strings, unlike the int diamond_amount, so any
	  * arithmetic on them needs a parse first.
	  */
	 private String user_gift_num; //礼物数
	 
	 private int diamond_amount; //钻石数
	 
	 private  String gift_total_num;//送出总张数
	 
	 private List<WishChild> gift_num_list;
	 
	 private String operateType;


	 private String userId;//用户ID
	 
	 private List<GiftP> ranks; //礼物王者数据
	 
	 private List<Gift> gift_histories;
	 
	 private Recharge recharge; //储值设置
	 
	 private String noble_recharge_url;

	 public int getDiamond_amount() {
		 return diamond_amount;
	 }

	 public List<Gift> getGift_histories() {
		 return gift_histories;
	 }

	 public  String getGift_total_num() {
		 return gift_total_num;
	 }

	 public   List<WishChild> getGift_num_list() {
		 return gift_num_list;
	 }

	 public List<Gift> getGifts() {
		 return gifts;
	 }

	 public String getNoble_recharge_url() {
		 return noble_recharge_url;
	 }




	 public String getOperateType() {
		 return operateType;
	 }

	 public List<GiftP> getRanks() {
		 return ranks;
	 }


	 @Override
	 public Recharge getRecharge() {
		 return recharge;
	 }

	 /**
	  * This field is declared after the getter that reads it. Java fields are visible throughout
	  * the class, so the placement changes nothing.
	  */
	 private List<Gift> gifts; //礼物列表


	 public void setDiamond_amount(int diamond_amount) {
		 this.diamond_amount = diamond_amount;
	 }

	 public void setGift_histories(List<Gift> gift_histories) {
		 this.gift_histories = gift_histories;
	 }

	 public void setGift_total_num( String gift_total_num) {
		 this.gift_total_num = gift_total_num;
	 }

	 public void setGift_num_list(List<WishChild> gift_num_list) {
		 this.gift_num_list = gift_num_list;
	 }

	 public void setGifts(List<Gift> gifts) {
		 this.gifts = gifts;
	 }

	 public void setNoble_recharge_url(String noble_recharge_url) {
		 this.noble_recharge_url = noble_recharge_url;
	 }

	 public void setOperateType(String operateType) {
		 this.operateType = operateType;
	 }

	 public void setRanks(List<GiftP> ranks) {
		 this.ranks = ranks;
	 }



	 @Override
	 public void setRecharge(Recharge recharge) {
		 this.recharge = recharge;
	 }

	 public String getUserId() {
		 return userId;
	 }
	 public void setUserId(String userId) {
		 this.userId = userId;
	 }
	 
	 public String getUser_gift_num() {
		 return user_gift_num;
	 }

	 public void setUser_gift_num(String user_gift_num) {
		 this.user_gift_num = user_gift_num;
	 }


}
