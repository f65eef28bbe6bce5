package com.telvelix.model;


// SKELETON
public class InventoryVendor {
}
