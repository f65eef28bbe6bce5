package com.telvelix.model;

import java.util.Arrays;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

import com.google.gson.Gson;

/**
 * A payment method an outlet defines besides cash and cards, e.g. a mobile wallet. Its input
 * prompts (kept as a JSON array) name what the cashier must enter when taking it.
 */
@Entity
@Table(name = "custom_payment")
public class CustomPayment {

	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;

	private String name;

	@Column(name = "outlet_id")
	private String outletId;

	private Boolean enable = Boolean.TRUE;

	@Column(name = "input_prompts")
	private String inputPrompts;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public Boolean getEnable() {
		return enable;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	public List<InputPromptModel> getInputPromptList() {
		return inputPrompts == null ? null : Arrays.asList(new Gson().fromJson(inputPrompts, InputPromptModel[].class));
	}

	public void setInputPromptList(List<InputPromptModel> inputPromptList) {
		this.inputPrompts = inputPromptList == null ? null : new Gson().toJson(inputPromptList);
	}

	@Override
	public String toString() {
		return name;
	}
}
