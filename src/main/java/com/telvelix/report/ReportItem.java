/*
 * Every field is a plain bean property filled by whoever builds the report, except profit and
 * costPercentage, which have no setters and are only written by calculate. SalesReportModel reads
 * these items by column and sums their profit into its grand total, so calculate has to run after
 * netTotal and cost are set and before that total is taken. Otherwise profit and cost percentage
 * read as zero, or as whatever an earlier call left.
 */
package com.telvelix.report;

/**
 * One row of a sales report: an item (or modifier) sold at one price, with its summed quantity
 * and amounts; calculate works out the profit and the cost percentage from them.
 */
public class ReportItem {

	private String id;
	private String name;
	private String groupName;
	private String unit;
	private String barcode;
	private boolean comboChildItem;
	/**
	 * Price, tax rate and adjusted price are boxed, so they stay null until set; SalesReportModel
	 * hands the price to its cell as it is, so that cell can be null.
	 */
	private Double price;
	private Double taxRate;
	private Double adjustedPrice;
	/**
	 * The amounts are primitives that start at zero, so an amount never set adds nothing to
	 * SalesReportModel's grand totals.
	 */
	private double quantity;
	private double grossSale;
	private double discount;
	private double returnAmount;
	private double agentFeeAmount;
	private double rfOnNetsalesAmount;
	private double labDoctorFeeAmount;
	private double netTotal;
	private double serviceCharge;
	private double taxTotal;
	private double grossTotal;
	private double cost;
	/**
	 * These two have getters only and change only when calculate runs; setting netTotal or cost
	 * afterwards leaves them stale until calculate runs again.
	 */
	private double profit;
	private double costPercentage;

	public ReportItem() {
	}

	/**
	 * Profit is the net total less the cost; the cost percentage is the cost's share of the net
	 * total (zero without a net total).
	 */
	public void calculate() {
		// For example, a net total of 200 and a cost of 50 give a profit of 150 and a cost
		// percentage of 50 * 100 / 200 = 25.
		profit = netTotal - cost;
		// Without the zero check a zero net total would give Infinity or NaN from the double
		// division, not an exception. A negative net total gives a negative percentage.
		costPercentage = netTotal == 0 ? 0 : cost * 100 / netTotal;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public boolean isComboChildItem() {
		return comboChildItem;
	}

	public void setComboChildItem(boolean comboChildItem) {
		this.comboChildItem = comboChildItem;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}

	public Double getAdjustedPrice() {
		return adjustedPrice;
	}

	public void setAdjustedPrice(Double adjustedPrice) {
		this.adjustedPrice = adjustedPrice;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getGrossSale() {
		return grossSale;
	}

	public void setGrossSale(double grossSale) {
		this.grossSale = grossSale;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	public double getAgentFeeAmount() {
		return agentFeeAmount;
	}

	public void setAgentFeeAmount(double agentFeeAmount) {
		this.agentFeeAmount = agentFeeAmount;
	}

	public double getRfOnNetsalesAmount() {
		return rfOnNetsalesAmount;
	}

	public void setRfOnNetsalesAmount(double rfOnNetsalesAmount) {
		this.rfOnNetsalesAmount = rfOnNetsalesAmount;
	}

	public double getLabDoctorFeeAmount() {
		return labDoctorFeeAmount;
	}

	public void setLabDoctorFeeAmount(double labDoctorFeeAmount) {
		this.labDoctorFeeAmount = labDoctorFeeAmount;
	}

	public double getNetTotal() {
		return netTotal;
	}

	public void setNetTotal(double netTotal) {
		this.netTotal = netTotal;
	}

	public double getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(double serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public double getTaxTotal() {
		return taxTotal;
	}

	public void setTaxTotal(double taxTotal) {
		this.taxTotal = taxTotal;
	}

	public double getGrossTotal() {
		return grossTotal;
	}

	public void setGrossTotal(double grossTotal) {
		this.grossTotal = grossTotal;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public double getProfit() {
		return profit;
	}

	public double getCostPercentage() {
		return costPercentage;
	}
}
