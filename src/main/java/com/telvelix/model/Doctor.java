package com.telvelix.model;


// SKELETON
public class Doctor extends Customer {
}
