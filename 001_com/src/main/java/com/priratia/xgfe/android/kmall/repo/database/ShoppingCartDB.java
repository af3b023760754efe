/*
 * A serializable record of one cart line: quantity, the product's display, price and stock
 * details, and selection state. The getters marked @Override implement IGoodsBase, so the same
 * object can be passed to code that reads goods data. The remaining accessors are cart-specific.
 * Every field is a boxed type, a list or an object, and the no-argument constructor leaves them
 * all null. No setter validates or copies its argument.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import com.priratia.xgfe.android.kmall.repo.http.IGoodsBase;
import com.priratia.xgfe.android.kmall.repo.vo.ShoppingCartValLabData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车信息
 */
public class ShoppingCartDB implements IGoodsBase, Serializable{

	/**
	 * Null after the no-argument constructor; the single-argument constructor sets only this
	 * field.
	 */
	private Long id;

	/*购物车关联*/
	private Long shoppingCartId; /*租户购物车*/

	private Integer quantity; /*CSU购物车数量记录*/
	/**
	 * Stored as an Integer rather than a Boolean; this class gives no meaning to its values.
	 */
	private Integer outOfStock;

	/*CSU 展示*/
	private String csuName; /*csu商品名*/
	private Long csuId; /*csuId*/
	private String skuUnitDesc;
	private List<String> picUrls; /*商品图片url*/
	private String csuDisplayName; /*csu商品展示名称*/

	/*SPU 价格显示*/
	private Integer onShelf; /*上架状态*/
	/**
	 * Both prices are BigDecimal, so compare them with compareTo: equals also checks scale, and
	 * 1.0 is not equal to 1.00.
	 */
	private BigDecimal originPrice;
	private BigDecimal price;
	/**
	 * Boxed, so it can be null; unboxing an unset value throws NullPointerException.
	 */
	private Boolean pricingTag;


	private String predictArrivalTime;
	private String stockOutDesc;
	private Integer stock; /*库存信息*/


	private List<Integer> tags; /*商品tag*/

	/**
	 * Not part of the IGoodsBase getters; only cart code reads it through its own accessor.
	 */
	private ShoppingCartValLabData shoppingCartValLabData;

	/**
	 * A Long with no unit defined in this class.
	 */
	private Long addTime;
	private Boolean selected;


	/**
	 * Leaves every field null, so callers must fill the fields through setters.
	 */
	public ShoppingCartDB() {
	}

	public ShoppingCartDB(Long id) {
		this.id = id;
	}

	/**
	 * Arguments are assigned positionally, so swapping two values of the same type, such as
	 * quantity and outOfStock or originPrice and price, still compiles.
	 */
	public ShoppingCartDB(Long id,
		Long shoppingCartId,
		Integer quantity,
		Integer outOfStock,
		String csuName,
		Long csuId,
		String skuUnitDesc,
		List<String> picUrls,
		String csuDisplayName,
		Integer onShelf,
		BigDecimal originPrice,
		BigDecimal price,
		Boolean pricingTag,
		String predictArrivalTime,
		String stockOutDesc,
		Integer stock,
		List<Integer> tags,
		ShoppingCartValLabData shoppingCartValLabData,
		Long addTime,
		Boolean selected) {
		this.id = id;
		this.shoppingCartId = shoppingCartId;
		this.quantity = quantity;
		this.outOfStock = outOfStock;
		this.csuName = csuName;
		this.csuId = csuId;
		this.skuUnitDesc = skuUnitDesc;
		// List references are kept as given, so later changes to the caller's list show up here.
		this.picUrls = picUrls;
		this.csuDisplayName = csuDisplayName;
		this.onShelf = onShelf;
		this.originPrice = originPrice;
		this.price = price;
		this.pricingTag = pricingTag;
		this.predictArrivalTime = predictArrivalTime;
		this.stockOutDesc = stockOutDesc;
		this.stock = stock;
		this.tags = tags;
		this.shoppingCartValLabData = shoppingCartValLabData;
		this.addTime = addTime;
		this.selected = selected;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getShoppingCartId() {
		return shoppingCartId;
	}

	public void setShoppingCartId(Long shoppingCartId) {
		this.shoppingCartId = shoppingCartId;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getOutOfStock() {
		return outOfStock;
	}

	public void setOutOfStock(Integer outOfStock) {
		this.outOfStock = outOfStock;
	}

	public String getCsuName() {
		return csuName;
	}

	public void setCsuName(String csuName) {
		this.csuName = csuName;
	}

	@Override
	public Long getCsuId() {
		return csuId;
	}

	public void setCsuId(Long csuId) {
		this.csuId = csuId;
	}

	@Override
	public String getSkuUnitDesc() {
		return skuUnitDesc;
	}

	public void setSkuUnitDesc(String skuUnitDesc) {
		this.skuUnitDesc = skuUnitDesc;
	}
	@Override
	public List<String> getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}

	@Override
	public String getCsuDisplayName() {
		return csuDisplayName;
	}

	public void setCsuDisplayName(String csuDisplayName) {
		this.csuDisplayName = csuDisplayName;
	}

	@Override
	public Integer getOnShelf() {
		return onShelf;
	}

	public void setOnShelf(Integer onShelf) {
		this.onShelf = onShelf;
	}

	@Override
	public BigDecimal getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(BigDecimal originPrice) {
		this.originPrice = originPrice;
	}

	@Override
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	@Override
	public Boolean getPricingTag() {
		return pricingTag;
	}

	public void setPricingTag(Boolean pricingTag) {
		this.pricingTag = pricingTag;
	}

	@Override
	public String getPredictArrivalTime() {
		return predictArrivalTime;
	}

	public void setPredictArrivalTime(String predictArrivalTime) {
		this.predictArrivalTime = predictArrivalTime;
	}

	@Override
	public String getStockOutDesc() {
		return stockOutDesc;
	}

	public void setStockOutDesc(String stockOutDesc) {
		this.stockOutDesc = stockOutDesc;
	}

	@Override
	public Integer getStock() {
		return stock;
	}

	public void setStock(Integer stock) {
		this.stock = stock;
	}

	@Override
	public List<Integer> getTags() {
		return tags;
	}

	public void setTags(List<Integer> tags) {
		this.tags = tags;
	}

	/**
	 * Plain accessor that is not part of IGoodsBase.
	 */
	public ShoppingCartValLabData getShoppingCartValLabData() {
		return shoppingCartValLabData;
	}

	public void setShoppingCartValLabData(
		ShoppingCartValLabData shoppingCartValLabData) {
		this.shoppingCartValLabData = shoppingCartValLabData;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	/**
	 * Returns a Boolean that is null when never set, so a bare if (getSelected()) would throw
	 * NullPointerException.
	 */
	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}


}
