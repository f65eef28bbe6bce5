package com.telvelix.report;


// SKELETON
public class ReportItem {
	public ReportItem() {
	}
	public void calculate() {}
	public void setId(String id) {}
	public String getName() { return null; }
	public void setName(String name) {}
	public String getGroupName() { return null; }
	public void setGroupName(String groupName) {}
	public void setUnit(String unit) {}
	public void setBarcode(String barcode) {}
	public void setComboChildItem(boolean comboChildItem) {}
	public void setPrice(Double price) {}
	public void setTaxRate(Double taxRate) {}
	public void setAdjustedPrice(Double adjustedPrice) {}
	public double getQuantity() { return 0; }
	public void setQuantity(double quantity) {}
	public double getCost() { return 0; }
	public void setCost(double cost) {}
	public double getDiscount() { return 0; }
	public void setDiscount(double discount) {}
	public double getTaxTotal() { return 0; }
	public void setTaxTotal(double taxTotal) {}
	public double getServiceCharge() { return 0; }
	public void setServiceCharge(double serviceCharge) {}
	public double getGrossSale() { return 0; }
	public void setGrossSale(double grossSale) {}
	public double getReturnAmount() { return 0; }
	public void setReturnAmount(double returnAmount) {}
	public double getAgentFeeAmount() { return 0; }
	public void setAgentFeeAmount(double agentFeeAmount) {}
	public double getRfOnNetsalesAmount() { return 0; }
	public void setRfOnNetsalesAmount(double rfOnNetsalesAmount) {}
	public double getLabDoctorFeeAmount() { return 0; }
	public void setLabDoctorFeeAmount(double labDoctorFeeAmount) {}
	public void setNetTotal(double netTotal) {}
	public void setGrossTotal(double grossTotal) {}
}
