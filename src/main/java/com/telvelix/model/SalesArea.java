package com.telvelix.model;


// SKELETON
public class SalesArea {
}
