/*
 * Picks the target data source for each connection request from the thread's db type held in
 * DataSourceContextHolder.
 */
package com.garrovik.train.configuration.datasource.config;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class TrainAbstractRoutingDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        return DataSourceContextHolder.getDbType();
    }
}
