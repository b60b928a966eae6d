/*
 * Stand-in program (stubs/server) for servers train needs that can't be had here.
 * Exports the chaos and oceanus stand-in services with Dubbo to train's ZooKeeper registry, in train's
 * registry group (ZooKeeper root) and service group: both are train's dubbo.registry.group.
 */
package com.garrovik.standin;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.garrovik.chaos.service.agenda.AgendaService;
import com.garrovik.chaos.service.broker.ChaosBrokerService;
import com.garrovik.chaos.service.login.ChaosLoginService;
import com.garrovik.chaos.service.message.ChaosMessageService;
import com.garrovik.chaos.service.user.ChaosCommonUserService;
import com.garrovik.oceanus.service.channel.ChannelOrganizationService;

final class DubboServices {

    private final ApplicationConfig application = new ApplicationConfig("chaos-oceanus-stand-in");
    private final RegistryConfig registry = new RegistryConfig(Settings.get("dubbo.registry.address"));
    private final ProtocolConfig protocol = new ProtocolConfig("dubbo", Settings.getInt("dubbo.port"));
    private final String group = Settings.get("dubbo.group");

    private DubboServices(String runDir) {
        application.setQosEnable(false);
        application.setLogger("slf4j");
        registry.setGroup(group);
        registry.setClient("curator");
        registry.setFile(runDir + "/stand-in-dubbo-registry.cache");
    }

    static void export(Store store, String runDir) {
        DubboServices dubbo = new DubboServices(runDir);
        ChaosUserServices users = new ChaosUserServices(store);
        dubbo.export(ChaosCommonUserService.class, users);
        dubbo.export(ChaosLoginService.class, users);
        dubbo.export(ChaosBrokerService.class, new ChaosBrokerServiceImpl(store));
        dubbo.export(ChannelOrganizationService.class, new ChannelOrganizationServiceImpl(store));
        // train references these two as well, but calls none of their methods
        dubbo.export(AgendaService.class, new AgendaService() { });
        dubbo.export(ChaosMessageService.class, new ChaosMessageService() { });
    }

    private <T> void export(Class<T> type, T ref) {
        ServiceConfig<T> service = new ServiceConfig<>();
        service.setApplication(application);
        service.setRegistry(registry);
        service.setProtocol(protocol);
        service.setInterface(type);
        service.setRef(ref);
        service.setGroup(group);
        service.export();
    }
}
