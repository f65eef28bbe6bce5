package com.telvelix.model;


// SKELETON
public class PriceShift {
}
