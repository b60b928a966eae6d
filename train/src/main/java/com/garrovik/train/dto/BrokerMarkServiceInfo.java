/*
 * Lombok-generated data holder pairing a broker code with a service name.
 */
package com.garrovik.train.dto;

import lombok.Data;

@Data
public class BrokerMarkServiceInfo {
    private String brokerCode;
    private String serviceName;


}
