/*
 * Builds Dubbo client proxies for remote service interfaces and registers each one as a Spring
 * bean, so other components can inject the remote interfaces like local ones. Each bean method
 * creates a ReferenceConfig for one interface and passes it to setReferenceConfig, which fills in
 * the group, timeout, application and registry from ConfigService and the injected configs. The
 * method then calls get() to obtain the proxy. The same injected ApplicationConfig and
 * RegistryConfig instances are attached to every reference. Because check is turned off, a bean
 * can be created even when no provider is registered yet.
 */
package com.garrovik.train.configuration.dubbo.consumer;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.garrovik.chaos.service.agenda.AgendaService;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.chaos.service.login.ChaosLoginService;
import com.garrovik.chaos.service.message.ChaosMessageService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;
import com.garrovik.train.configuration.ConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class DubboConsumer {

    @Autowired
    private RegistryConfig registryConfig;

    @Autowired
    private ApplicationConfig applicationConfig;

    @Autowired
    protected ConfigService configService;

    /**
     * Must run before get() on the same ReferenceConfig, because the proxy is built from whatever
     * settings are present at that moment. The timeout is parsed with Integer.valueOf, so a
     * non-numeric configured value throws NumberFormatException and the bean fails to be created.
     */
    protected void setReferenceConfig(ReferenceConfig rf,Class claz) {
        rf.setInterface(claz);
        rf.setGroup(configService.getString("dubbo.registry.group"));
        rf.setTimeout(Integer.valueOf(configService.getString("dubbo.consumer.timeout")));
        // This mutates the single shared ApplicationConfig on every call. Every call writes the
        // same two keys, so all references end up with identical application settings.
        applicationConfig.setName(configService.getString("dubbo.application.name"));
        applicationConfig.setEnvironment(configService.getString("dubbo.application.env"));
        rf.setApplication(applicationConfig);
        rf.setRegistry(registryConfig);
        // With check off, a missing provider no longer fails startup. The first remote call fails
        // instead.
        rf.setCheck(false);
    }

    /**
     * Spring names the bean after the method, so it is registered as productService even though
     * its type is ChaosMessageService.
     */
    @Bean
    public ChaosMessageService productService(){
        ReferenceConfig<ChaosMessageService> config = new ReferenceConfig<>();
        setReferenceConfig(config,ChaosMessageService.class);
        // get() builds the proxy from the settings applied above. The returned object is the bean.
        return config.get();
    }

    @Bean
    public ChannelOrganizationService channelOrganizationService(){
        ReferenceConfig<ChannelOrganizationService> config = new ReferenceConfig<>();
        setReferenceConfig(config,ChannelOrganizationService.class);
        return config.get();
    }

    @Bean
    public ChaosBrokerService chaosBrokerService(){
        ReferenceConfig<ChaosBrokerService> config = new ReferenceConfig<>();
        setReferenceConfig(config,ChaosBrokerService.class);
        return config.get();
    }

    @Bean
    public ChaosCommonUserService chaosCommonUserService(){
        ReferenceConfig<ChaosCommonUserService> config = new ReferenceConfig<>();
        setReferenceConfig(config,ChaosCommonUserService.class);
        return config.get();
    }

    @Bean
    public ChaosLoginService chaosLoginService(){
        ReferenceConfig<ChaosLoginService> config = new ReferenceConfig<>();
        setReferenceConfig(config,ChaosLoginService.class);
        return config.get();
    }

    @Bean
    public AgendaService agendaService(){
        ReferenceConfig<AgendaService> config = new ReferenceConfig<>();
        setReferenceConfig(config,AgendaService.class);
        return config.get();
    }

}
