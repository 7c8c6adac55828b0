/*
 * Holds one user or pickup record in the shape the database stores. Only the name, email and phone
 * getters read it back. All fields are package-private strings that the full constructor sets in
 * one go.
 */
package com.rallelio.scrapkart;

/**
 * A pickup record as stored in the database. The sign-up screen writes only useremail, name,
 * phone and address at the user's node, and each booking adds a full record under it.
 */
public class Pojo_Address_date_Time {
    String housenumber,street,city,state,pincode,date,time,useremail,name,phone,address;

    // The database builds the object with this constructor before filling its fields.
    public Pojo_Address_date_Time() {
    }

    /**
     * Arguments follow the field order. The sign-up call passes null for the first seven, from
     * house number through time, so its record holds only the contact fields.
     */
    public Pojo_Address_date_Time(String housenumber, String street, String city, String state, String pincode,
                                  String date, String time, String useremail, String name, String phone, String address) {
        this.housenumber = housenumber;
        this.street = street;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.date = date;
        this.time = time;
        this.useremail = useremail;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getPhone() {
        return phone;
    }
}
