/*
 * Stores and reads product entities in MongoDB through MongoTemplate. insertProduct gives the
 * entity a fresh ObjectId string as its id before the insert, replacing any id the caller set, and
 * returns that id. selectBySort returns every product, newest createDate first, with no filter or
 * limit.
 */
package com.garrovik.train.mongo.dao;

import com.garrovik.train.mongo.entity.ProductEntiry;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

@Component
public class ProductDao{

    @Autowired
    private MongoTemplate mongoTemplate;

    public String insertProduct(ProductEntiry productEntiry) {

        productEntiry.setId(new ObjectId().toString());

        //默认插入传入类对应的集合
        mongoTemplate.insert(productEntiry);

        return productEntiry.getId();
    }

    public  List<ProductEntiry> selectBySort(){
        Query query = new Query();
        //根据创建时间进行降序排列
        query.with(Sort.by(Sort.Order.desc("createDate")));
        List<ProductEntiry> list = mongoTemplate.find(query,ProductEntiry.class);
        return list;
    }
}
