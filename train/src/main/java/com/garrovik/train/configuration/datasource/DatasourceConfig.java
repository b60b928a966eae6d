/*
 * Builds the database setup from values read through ConfigService: a Druid pool exposed as a
 * bean, write and read Druid pools joined behind a routing source keyed by the thread's db type, a
 * MyBatis session factory over the main pool, and a transaction manager over the router.
 */
package com.garrovik.train.configuration.datasource;

import com.alibaba.druid.pool.DruidDataSource;
import com.garrovik.train.configuration.ConfigService;
import com.garrovik.train.configuration.datasource.config.TrainAbstractRoutingDataSource;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

@Configuration
public class DatasourceConfig {

    @Autowired
    private ConfigService configService;

    @Autowired
    private MybatisConfig mybatisConfig;

    /**
     * Marked primary so it wins over any other DataSourceProperties bean, with the pool class
     * fixed to Druid.
     */
    @Bean
    @Primary
    public DataSourceProperties getDataSourceProperties() {
        DataSourceProperties properties = new DataSourceProperties();
        properties.setType(DruidDataSource.class);
        return properties;
    }

    @Bean
    public DruidDataSource getDruidDataSource(){
        DruidDataSource dataSource = new DruidDataSource();
        dataSource.setUrl(configService.getString("spring.datasource.druid.url"));
        dataSource.setUsername(configService.getString("spring.datasource.druid.username"));
        dataSource.setPassword(configService.getString("spring.datasource.druid.password"));
        dataSource.setDriverClassName(configService.getString("spring.datasource.druid.driver-class-name"));
        // Each size setting goes through Integer.valueOf, so a value that is not a decimal integer
        // throws NumberFormatException and this bean is not created.
        dataSource.setMaxActive(Integer.valueOf(configService.getString("spring.datasource.druid.maxActive")));
        dataSource.setInitialSize(Integer.valueOf(configService.getString("spring.datasource.druid.initialSize")));
        dataSource.setMinIdle(Integer.valueOf(configService.getString("spring.datasource.druid.minIdle")));
        return dataSource;
    }

    /**
     * Only URL, username and password are set for this pool; the driver class and pool sizes are
     * not set here.
     */
    public DruidDataSource writeDatasource() {
        DruidDataSource dataSource = new DruidDataSource();
        dataSource.setUrl(configService.getString("spring.datasource.druid.master.url"));
        dataSource.setUsername(configService.getString("spring.datasource.druid.master.username"));
        dataSource.setPassword(configService.getString("spring.datasource.druid.master.password"));
        return dataSource;
    }

    public DruidDataSource readDatasource() {
        DruidDataSource dataSource = new DruidDataSource();
        dataSource.setUrl(configService.getString("spring.datasource.druid.slave.url"));
        dataSource.setUsername(configService.getString("spring.datasource.druid.slave.username"));
        dataSource.setPassword(configService.getString("spring.datasource.druid.slave.password"));
        return dataSource;
    }

    public AbstractRoutingDataSource routingDataSource() {
        AbstractRoutingDataSource proxy = new TrainAbstractRoutingDataSource();
        // The keys must equal the strings the aspects put into DataSourceContextHolder; a null
        // lookup key resolves to the default target, so calls outside write-named service methods
        // use the read pool.
        Map<Object, Object> targetDataSources = new HashMap<>(2);
        targetDataSources.put("write", writeDatasource());
        targetDataSources.put("read", readDatasource());
        proxy.setDefaultTargetDataSource(readDatasource());
        proxy.setTargetDataSources(targetDataSources);
        return proxy;
    }

    public SqlSessionFactory sqlSessionFactory() throws Exception {
        SqlSessionFactoryBean bean = new SqlSessionFactoryBean();
        // Inside a @Configuration class this call goes through Spring's proxy and returns the
        // registered Druid bean rather than a new pool.
        bean.setDataSource(getDruidDataSource());
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        // The pattern from MybatisConfig is resolved to every matching mapper resource on the
        // classpath.
        bean.setMapperLocations(resolver.getResources(mybatisConfig.getMapperLocations()));
        return bean.getObject();
    }

    public DataSourceTransactionManager dataSourceTransactionManager() {
        // Bound to the routing source, so a transaction's connection is picked by the thread's db
        // type when it is first obtained.
        DataSourceTransactionManager manager = new DataSourceTransactionManager(routingDataSource());
        return manager;
    }
}
