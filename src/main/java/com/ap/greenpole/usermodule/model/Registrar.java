/*
 * JPA entity holding one registrar's contact details, currency and logo location; Lombok generates
 * the accessors, and the id is generated when the entity is first saved.
 */
package com.ap.greenpole.usermodule.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Registrar {

    @Id
    @GeneratedValue
    private Long id;

    private String name;
    private String country;
    private String address;
    private String currency;
    private String email;
    private String phone;
    private String logoLocation;
}
