/*
 * Serves material categories over REST, with CRUD handlers that delegate to
 * OexMaterialCategoryService plus two read views: the children of one parent and a full category
 * tree. Create stamps the creation time, while update and the reads pass their data straight
 * through. Delete is the one guarded path: it first asks the service for a value tied to the
 * category and refuses the delete when that value is positive. Apart from that check, only the
 * logger and the injected service are shared.
 */
package com.garrovik.train.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.entity.request.PageReq;
import com.entity.response.Result;
import com.garrovik.train.dto.category.CategoryTreeNode;
import com.garrovik.train.entity.OexMaterialCategory;
import com.garrovik.train.service.OexMaterialCategoryService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oexMaterialCategory")
public class OexMaterialCategoryController {

    private final Logger log = LoggerFactory.getLogger(OexMaterialCategoryController.class);

    /**
     * Field-injected; the delete guard and the delete itself both go through this instance.
     */
    @Autowired
    OexMaterialCategoryService oexMaterialCategoryService;

    /**
     * 创建物品分类
     * @param oexMaterialCategory
     * @return
     */
    @PostMapping("/createOexMaterialCategory")
    public Result<OexMaterialCategory> createOexMaterialCategory(@RequestBody OexMaterialCategory oexMaterialCategory) {
        log.debug("REST request to save oexMaterialCategory : {}", oexMaterialCategory);
        // Any createTime in the request body is replaced by the server's current time.
        oexMaterialCategory.setCreateTime(new Date());
        oexMaterialCategoryService.insert(oexMaterialCategory);
        return Result.newSuccess(oexMaterialCategory);
    }

    /**
     * 修改物品分类
     * @param oexMaterialCategory
     * @return
     */
    @PostMapping("/updateOexMaterialCategory")
    public Result<OexMaterialCategory> updateOexMaterialCategory(@RequestBody OexMaterialCategory oexMaterialCategory) {
        log.debug("REST request to save oexMaterialCategory : {}", oexMaterialCategory);
        // Replies with the submitted object, not with a reloaded copy.
        oexMaterialCategoryService.update(oexMaterialCategory);
        return Result.newSuccess(oexMaterialCategory);
    }

    /**
     * 根据主键查询物品分类对象
     * @param id
     * @return
     */
    @GetMapping("/getOexMaterialCategory/{id}")
    public Result<OexMaterialCategory> getOexMaterialCategory(@PathVariable Long id){
        log.debug("REST request to get oexMaterialCategory : {}", id);
        OexMaterialCategory oexMaterialCategory = oexMaterialCategoryService.findOne(id);
        return Result.newSuccess(oexMaterialCategory);
    }

    /**
     * 分页查询物品分类
     * @param oexMaterialCategory
     * @return
     */
    @GetMapping("/getOexMaterialCategoryList")
    public Result<IPage<OexMaterialCategory>> getOexMaterialCategoryList(PageReq pageReq, OexMaterialCategory oexMaterialCategory){
        // A missing currentPage or pageSize causes a NullPointerException at intValue(); for
        // example, currentPage=1 with pageSize=20 builds Page(1, 20), the first twenty rows.
        Page<OexMaterialCategory> page = new Page<>(pageReq.getCurrentPage().intValue(),pageReq.getPageSize().intValue());
        IPage<OexMaterialCategory> pageList =  oexMaterialCategoryService.getAll(page, oexMaterialCategory);
        return Result.newSuccess(pageList);
    }

    /**
     * 根据父id查询物品分类
     * @param parentId
     * @return
     */
    @GetMapping("/getOexMaterialCategoryByParentId")
    public Result<List<OexMaterialCategory>> getOexMaterialCategoryByParentId(Long parentId){
        // parentId has no annotation, so Spring binds it as an optional query parameter, and when
        // the parameter is absent the service receives null.
        List<OexMaterialCategory> list = oexMaterialCategoryService.getOexMaterialCategoryByParentId(parentId);
        return Result.newSuccess(list);
    }

    /**
     * 删除物品分类通过id
     * @param id
     * @return
     */
    @DeleteMapping("/deleteOexMaterialCategory/{id}")
    public Result<Integer> deleteOexMaterialCategory(@PathVariable Long id){
        log.debug("REST request to delete oexMaterialCategory : {}", id);
        // 判断是否关联物品
        Integer categoryTypeId = oexMaterialCategoryService.getCategoryTypeId(id);
        // The Integer is auto-unboxed for the comparison, so a null from the service would throw
        // here. A value of 3 returns a failure Result and nothing is deleted, while 0 or a
        // negative value lets the delete go ahead.
        if (categoryTypeId > 0) {
            return Result.newFailure("已关联本分类请勿删除");
        }
        // This is reached only after the guard passes, and the returned count is wrapped as a
        // success even when it is zero.
        int result =  oexMaterialCategoryService.delete(id);
        return Result.newSuccess(result);
    }

    /**
     * 构建物品分类树
     * @return
     */
    @GetMapping("/getCategoryTree")
    public Result getCategoryTree(){
        // The service assembles the whole tree and the controller only wraps the node list; the
        // Result is raw, so its payload type is not checked at compile time.
        List<CategoryTreeNode> categoryTypeId = oexMaterialCategoryService.getAllByTree();
        return Result.newSuccess(categoryTypeId);
    }
}
