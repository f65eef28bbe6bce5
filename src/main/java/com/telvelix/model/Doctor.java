package com.telvelix.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A doctor who refers patients; indoor or outdoor by {@link #getIndorDoctor()}.
 */
@Entity
@DiscriminatorValue("DOCTOR")
public class Doctor extends Customer {
}
